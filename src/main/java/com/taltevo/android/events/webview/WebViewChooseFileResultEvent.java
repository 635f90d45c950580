package com.taltevo.android.events.webview;

import android.content.Intent;

/** An activity result WebViewActivity hands on to its page's fragment. */
public class WebViewChooseFileResultEvent {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public WebViewChooseFileResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
