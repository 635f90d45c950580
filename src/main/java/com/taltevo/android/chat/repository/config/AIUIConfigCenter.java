package com.taltevo.android.chat.repository.config;

import android.content.Context;
import com.taltevo.android.chat.repository.Storage;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The voice engine's settings. DaggerAppComponent builds it.
 */
@Singleton
public class AIUIConfigCenter {
    private final Context mContext;
    private final Storage mStorage;

    @Inject
    public AIUIConfigCenter(Context context, Storage storage) {
        mContext = context;
        mStorage = storage;
    }
}
