/*
 * Carries a WebView and an int progress value in final fields, both fixed when it is constructed.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

public class ProgressChangedEvent {
    public final WebView webView;
    public final int progress;

    public ProgressChangedEvent(WebView webView, int progress) {
        this.webView = webView;
        this.progress = progress;
    }
}
