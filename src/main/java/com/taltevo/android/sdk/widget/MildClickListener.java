package com.taltevo.android.sdk.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a click following the previous one too closely (a double tap).
 */
public abstract class MildClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500L;
    private long mLastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (mLastClickTime != 0 && now - mLastClickTime < MIN_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        onMildClick(v);
    }

    public abstract void onMildClick(View v);
}
