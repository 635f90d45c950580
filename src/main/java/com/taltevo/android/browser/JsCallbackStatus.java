package com.taltevo.android.browser;

/**
 * The "status" of a reply to a page's callback.
 */
public interface JsCallbackStatus {
    int STATUS_OK = 0;
    int STATUS_FAIL = -1;
    int STATUS_CANCEL = -3;
    int STATUS_CALLBACK = -4;
}
