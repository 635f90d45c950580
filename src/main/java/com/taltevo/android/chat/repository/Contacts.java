package com.taltevo.android.chat.repository;

import android.content.Context;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The phone's contacts, for the voice assistant. DaggerAppComponent builds it.
 */
@Singleton
public class Contacts {
    private final Context mContext;

    @Inject
    public Contacts(Context context) {
        mContext = context;
    }
}
