package com.taltevo.android.chat.repository.player;

import android.content.Context;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The player of the assistant's music and audio answers. DaggerAppComponent builds it.
 */
@Singleton
public class AIUIPlayer {
    private final Context mContext;

    @Inject
    public AIUIPlayer(Context context) {
        mContext = context;
    }
}
