package com.taltevo.android.pos.base;

import android.content.Context;

/**
 * One vendor's POS terminal. Its public methods marked @PosInterface are the actions pages call;
 * each returns a PosCallResult.
 */
public abstract class BasePos {
    protected final Context context;

    public BasePos(Context context) {
        this.context = context;
    }

    /** The page has gone: release the terminal. */
    public void onRecycle() {
    }
}
