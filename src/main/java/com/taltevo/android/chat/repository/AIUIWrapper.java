package com.taltevo.android.chat.repository;

import android.content.Context;
import com.taltevo.android.chat.repository.config.AIUIConfigCenter;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The wrapper of the AIUI voice engine. DaggerAppComponent builds it.
 */
@Singleton
public class AIUIWrapper {
    private final Context mContext;
    private final AIUIConfigCenter mAIUIConfigCenter;

    @Inject
    public AIUIWrapper(Context context, AIUIConfigCenter configCenter) {
        mContext = context;
        mAIUIConfigCenter = configCenter;
    }
}
