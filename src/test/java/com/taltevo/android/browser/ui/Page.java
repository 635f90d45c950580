/*
 * Builds a WebViewActivity from an intent with key_url and drives its bridge the way the WebView
 * does for a page's script. call wraps an argument with an increasing callback id, callDirect
 * packs string params into a JSON object keyed by index, and both drain the main looper so work
 * the bridge posted is done before a test checks anything. js() drains again and returns the
 * WebView shadow's last evaluated script. When the activity builds no WebViewFragment, as when it
 * finishes on a null URL, webView, shadow and bridge stay null, and only activity and controller
 * can be used.
 */
package com.taltevo.android.browser.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.features.Bridge;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** For tests: a page in WebViewActivity, called the way the WebView calls the bridge. */
class Page {
    final ActivityController<WebViewActivity> controller;
    final WebViewActivity activity;
    final MyWebView webView;
    final ShadowWebView shadow;
    private final Bridge bridge;
    private int cbId;

    Page(String url) {
        this(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("key_url", url));
    }

    Page(Intent intent) {
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        activity = controller.get();
        // Null when the activity made no WebViewFragment, so a Page still builds for a screen that
        // finished.
        webView = activity.mWebViewFragment == null ? null : activity.mWebViewFragment.getWebView();
        shadow = webView == null ? null : shadowOf(webView);
        // Taken from the interface the activity registered under this name, as page script sees
        // it.
        bridge = shadow == null ? null : (Bridge) shadow.getJavascriptInterface("taltevoAndroidBridge");
    }

    /** Calls feature.action(arg, callback) from the page; returns the callback id. */
    int call(String feature, String action, String arg) {
        // Pre-increment makes the first call use id 1 and return that same id.
        bridge.invoke(feature, action, "{\"cbId\":" + (++cbId) + ",\"arg\":" + arg + "}");
        idle();
        return cbId;
    }

    /**
     * Params ("a","b") become {"0":"a","1":"b"} with a count of 2.
     */
    String callDirect(String feature, String action, String... params) {
        JSONObject list = new JSONObject();
        for (int i = 0; i < params.length; i++) {
            try {
                list.put(String.valueOf(i), params[i]);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        String result = bridge.invokeDirect(feature, action, params.length, list.toString());
        idle();
        return result;
    }

    /** The last script run in the page. */
    String js() {
        // Drains first so that scripts still queued on the main looper are evaluated before
        // reading.
        idle();
        return shadow.getLastEvaluatedJavascript();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
