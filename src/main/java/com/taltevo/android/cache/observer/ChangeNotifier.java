/*
 * Builds one ContentObserver per URI at construction, adds them to the resolver in register and
 * removes them in unregister, and reports every change to a single listener. The observers post to
 * a main-looper Handler, so the listener runs on the main thread. register returns this, so
 * construction and registration can be chained.
 */
package com.taltevo.android.cache.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Tells a listener (on the main thread) when the content under one of the given URIs changes, passing the very
 * Uri object it was given.
 */
public class ChangeNotifier {

    public interface ContentListener {
        void onContentDirty(Uri uri);
    }

    private final Context mContext;
    private final Uri[] mUris;
    private final ContentObserver[] mObservers;

    public ChangeNotifier(Context context, Uri[] uris, final ContentListener listener) {
        mContext = context.getApplicationContext();
        mUris = uris;
        mObservers = new ContentObserver[uris.length];
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < uris.length; i++) {
            final Uri uri = uris[i];
            mObservers[i] = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    listener.onContentDirty(uri);
                }
            };
        }
    }

    public ChangeNotifier register() {
        for (int i = 0; i < mUris.length; i++) {
            // Passing true also reports changes to descendant URIs, yet the listener still
            // receives the registered URI, not the child that changed.
            mContext.getContentResolver().registerContentObserver(mUris[i], true, mObservers[i]);
        }
        return this;
    }

    public void unregister() {
        for (ContentObserver observer : mObservers) {
            mContext.getContentResolver().unregisterContentObserver(observer);
        }
    }
}
