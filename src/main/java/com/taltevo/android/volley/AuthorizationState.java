package com.taltevo.android.volley;

/**
 * The user's authorization states (only the one the version prompt posts is here so far).
 */
public enum AuthorizationState {
    EXIT(1);

    public final int code;

    AuthorizationState(int code) {
        this.code = code;
    }
}
