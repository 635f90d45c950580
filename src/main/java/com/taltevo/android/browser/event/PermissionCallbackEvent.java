package com.taltevo.android.browser.event;

/** The user answered a permission request (PermissionUtils.onRequestPermissionResult posts it). */
public class PermissionCallbackEvent {
    public int requestCode;
    public boolean granted;

    public PermissionCallbackEvent(int requestCode, boolean granted) {
        this.requestCode = requestCode;
        this.granted = granted;
    }
}
