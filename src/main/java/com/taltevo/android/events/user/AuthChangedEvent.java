package com.taltevo.android.events.user;

/**
 * Posted when the user's authorization changes; code is an AuthorizationState code.
 */
public class AuthChangedEvent {
    public final int code;

    public AuthChangedEvent(int code) {
        this.code = code;
    }
}
