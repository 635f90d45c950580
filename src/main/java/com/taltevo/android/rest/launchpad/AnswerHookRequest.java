package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * A request that handles a successful answer itself (stores it in its cache, keeps its paging state) before its
 * caller's callback sees it.
 */
public abstract class AnswerHookRequest extends RestRequestBase {

    public AnswerHookRequest(Context context, Object command) {
        super(context, command);
    }

    /** Runs on the main thread, before the caller's onRestComplete. */
    protected abstract void onAnswer(RestResponseBase response);

    @Override
    public void setRestCallback(final RestCallback callback) {
        super.setRestCallback(callback == null ? null : new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                onAnswer(response);
                return callback.onRestComplete(request, response);
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                return callback.onRestError(request, errorCode, errorDescription);
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestState state) {
                callback.onRestStateChanged(request, state);
            }
        });
    }
}
