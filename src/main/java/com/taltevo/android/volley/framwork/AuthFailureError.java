package com.taltevo.android.volley.framwork;

/** Thrown by a request that cannot give its headers or body. */
public class AuthFailureError extends com.android.volley.AuthFailureError {

    public AuthFailureError(String message, Exception cause) {
        super(message, cause);
    }
}
