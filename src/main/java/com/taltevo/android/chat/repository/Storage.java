package com.taltevo.android.chat.repository;

import android.content.Context;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The chat's local settings storage. DaggerAppComponent builds it.
 */
@Singleton
public class Storage {
    private final Context mContext;

    @Inject
    public Storage(Context context) {
        mContext = context;
    }
}
