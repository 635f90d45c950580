/*
 * Carries a WebView and a title string in final fields, both set once by its constructor.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

public class ReceivedTitleEvent {
    public final WebView webView;
    public final String title;

    public ReceivedTitleEvent(WebView webView, String title) {
        this.webView = webView;
        this.title = title;
    }
}
