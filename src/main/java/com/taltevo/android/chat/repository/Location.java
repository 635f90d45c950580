/*
 * Holds the Context, AIUIWrapper and ChatRepo it is built with in final fields, and it has no
 * other members.
 */
package com.taltevo.android.chat.repository;

import android.content.Context;
import com.taltevo.android.chat.repository.chat.ChatRepo;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The device's location, for the voice assistant. DaggerAppComponent builds it.
 */
@Singleton
public class Location {
    private final Context mContext;
    private final AIUIWrapper mAIUIWrapper;
    private final ChatRepo mChatRepo;

    /**
     * Location_Factory calls this constructor with values from its three providers.
     */
    @Inject
    public Location(Context context, AIUIWrapper wrapper, ChatRepo chatRepo) {
        mContext = context;
        mAIUIWrapper = wrapper;
        mChatRepo = chatRepo;
    }
}
