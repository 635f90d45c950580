package com.taltevo.android.volley.framwork;

/** A request's timeout and retry policy (Volley's). */
public interface RetryPolicy extends com.android.volley.RetryPolicy {
}
