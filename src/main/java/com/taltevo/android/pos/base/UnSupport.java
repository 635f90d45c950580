package com.taltevo.android.pos.base;

import android.content.Context;

/** A vendor id this app has no terminal for. */
public class UnSupport extends BasePos {
    public UnSupport(Context context) {
        super(context);
    }
}
