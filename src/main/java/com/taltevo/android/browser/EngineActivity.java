/*
 * Hosts one WebViewFragment in a container built in code. onCreate picks the fragment's inputs
 * from start_mode and content. Back presses go to the fragment first. Activity results with the
 * JS-callback request code go to the EventBus instead of the normal result path.
 */
package com.taltevo.android.browser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.events.webview.JsCallbackEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows a page that PathManager built an Intent for: extra "start_mode" 0 reads "content" as JSON
 * with "url" or a web "namespace", 7 loads "content" (the page's arg) as the URL. With
 * "for_result" the page's setDataForResult becomes this screen's result.
 */
public class EngineActivity extends AppCompatActivity {
    public static final String KEY_START_MODE = "start_mode";
    public static final String KEY_CONTENT = "content";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // A fixed id lets onBackPressed find the fragment again and lets the fragment manager
        // restore it into the same container after recreation.
        content.setId(android.R.id.content + 1);
        setContentView(content);
        // After recreation the fragment manager restores the fragment, so adding one again would
        // duplicate it.
        if (savedInstanceState == null) {
            int mode = getIntent().getIntExtra(KEY_START_MODE, 0);
            String text = getIntent().getStringExtra(KEY_CONTENT);
            // Mode 7 passes content as newInstance's first argument. Any other mode, including a
            // missing extra (0), passes it as the second.
            WebViewFragment fragment = mode == 7
                    ? WebViewFragment.newInstance(text, null, null)
                    : WebViewFragment.newInstance(null, text, null);
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        WebViewFragment fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(android.R.id.content + 1);
        // Back is consumed when the fragment intercepts it or canGoBack returns true; only
        // otherwise does the screen close.
        if (fragment != null && (fragment.onBackPressedInterceptSupport() || fragment.canGoBack())) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These results are posted as JsCallbackEvent for subscribers and never reach super, so
        // fragments do not get them through the usual path.
        if (requestCode == FeatureProxy.REQUEST_CODE_JS_CALLBACK) {
            EventBus.getDefault().post(new JsCallbackEvent(requestCode, resultCode, data));
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
