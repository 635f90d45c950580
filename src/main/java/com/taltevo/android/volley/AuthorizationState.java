package com.taltevo.android.volley;

/** The user's authorization changes that are posted as {@code AuthChangedEvent}s, each with its code. */
public enum AuthorizationState {
    EXIT(1);

    public final int code;

    AuthorizationState(int code) {
        this.code = code;
    }
}
