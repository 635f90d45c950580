/*
 * Carries a WebView and a URL in final fields, each fixed once by the constructor.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

public class PageStartedEvent {
    public final WebView webView;
    public final String url;

    public PageStartedEvent(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }
}
