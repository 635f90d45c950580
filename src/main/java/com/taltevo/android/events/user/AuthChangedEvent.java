package com.taltevo.android.events.user;

/**
 * Posted when the user's authorization changes; the code is an AuthorizationState's code.
 */
public class AuthChangedEvent {
    private final int code;

    public AuthChangedEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
