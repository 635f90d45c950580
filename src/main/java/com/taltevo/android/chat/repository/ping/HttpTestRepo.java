package com.taltevo.android.chat.repository.ping;

import android.content.Context;
import javax.inject.Inject;

/**
 * Requests of the HTTP test screen. DaggerAppComponent builds it.
 */
public class HttpTestRepo {
    private final Context mContext;

    @Inject
    public HttpTestRepo(Context context) {
        mContext = context;
    }
}
