/*
 * Holds a WebView and a URL string in final fields, both set by its constructor.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

public class PageFinishedEvent {
    public final WebView webView;
    public final String url;

    public PageFinishedEvent(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }
}
