package com.taltevo.android.browser.jssdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.taltevo.android.R;
import com.taltevo.android.browser.ui.WebViewFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** For tests: a page in a WebViewFragment whose calls go through its bridge as a page's script sends them. */
class JsPage {
    final ActivityController<AppCompatActivity> controller;
    final AppCompatActivity activity;
    final WebViewFragment fragment;

    JsPage() {
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        fragment = WebViewFragment.newInstance("about:blank", null, "page");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** Calls feature.method({"cbId":7,"arg":arg}) through the bridge and runs the main thread. */
    void call(String feature, String method, String arg) {
        fragment.getWebPage().getBridge().invoke(feature, method, "{\"cbId\":7,\"arg\":" + arg + "}");
        idle();
    }

    /** The script the page was last sent. */
    String lastJs() {
        String js = shadowOf(fragment.getWebView()).getLastEvaluatedJavascript();
        return js == null ? "" : js;
    }

    /** The answer of the last reply to a callback, or null when the last script was none. */
    JSONObject reply() throws JSONException {
        String js = lastJs();
        int start = js.indexOf("string2json('");
        if (!js.startsWith("taltevo$callback.on(") || start < 0) {
            return null;
        }
        String text = js.substring(start + 13, js.indexOf("')", start));
        return new JSONObject(text.replace("\\'", "'").replace("\\\\", "\\"));
    }

    void close() {
        controller.pause().stop().destroy();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
