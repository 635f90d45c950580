package com.taltevo.android.volley.vendor;

import com.taltevo.rest.RestResponseBase;

/**
 * Gets a request's outcome on the main thread. Each request first reports {@link RestRequestBase.RestState#RUNNING};
 * when the server answers, {@code DONE} and then {@link #onRestComplete} (the command succeeded) or
 * {@link #onRestError} (the server's error code and description); when no answer comes (no connection, timeout,
 * a broken answer), {@code QUIT}.
 */
public interface RestCallback {

    /** @return whether the answer was handled */
    boolean onRestComplete(RestRequestBase request, RestResponseBase response);

    /** @return whether the error was handled; an unhandled error's description is shown as a toast */
    boolean onRestError(RestRequestBase request, int errorCode, String errorDescription);

    void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state);
}
