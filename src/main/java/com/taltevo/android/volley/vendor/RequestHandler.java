package com.taltevo.android.volley.vendor;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.volley.framwork.Request;
import com.taltevo.rest.RestResponseBase;

/**
 * What a screen lends the views it hosts (e.g. the launchpad's widgets): sending and cancelling their requests,
 * its progress indicator, its error and answer handling, and starting activities for a result.
 */
public abstract class RequestHandler {

    /** Gets the result of {@link #requestForResult}. */
    public interface OnRequestForResultListener {
    }

    protected final Activity mActivity;

    public RequestHandler(Activity activity) {
        mActivity = activity;
    }

    public abstract void call(Request request);

    public abstract void cancel(Request request);

    public abstract boolean onError(RestRequestBase request, int errorCode, String errorDescription);

    public abstract void onComplete(RestRequestBase request, RestResponseBase response);

    public abstract void progressShow();

    public abstract void progressHide();

    public abstract void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode);
}
