package com.taltevo.android.volley.vendor;

/**
 * A RestCallback for a screen that only acts on the answer: an error is left to RestRequestBase, which shows the
 * server's description, and the states are not followed.
 */
public abstract class RestCompleteCallback implements RestCallback {

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
