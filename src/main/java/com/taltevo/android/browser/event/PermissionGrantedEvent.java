package com.taltevo.android.browser.event;

/** The permission asked for with this request code (see PermissionEvent) was granted. */
public class PermissionGrantedEvent {
    public int requestCode;

    public PermissionGrantedEvent(int requestCode) {
        this.requestCode = requestCode;
    }
}
