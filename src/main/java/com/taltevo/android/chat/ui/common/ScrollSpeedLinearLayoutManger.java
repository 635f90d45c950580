/*
 * Gives smooth scrolls a fixed cost per pixel, derived from a milliseconds-per-inch value and the
 * screen's density. The value is read each time a scroll computes its speed, so setSpeedFast
 * affects scrolls started after it.
 */
package com.taltevo.android.chat.ui.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A LinearLayoutManager whose smooth scrolls take a set time per pixel; setSpeedFast makes them quick.
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * Milliseconds to travel one inch: 25 by default and 5 after setSpeedFast, which makes scrolls
     * five times faster.
     */
    private float mMillisPerInch = 25f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    public void setSpeedFast() {
        mMillisPerInch = 5f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 480 dpi the default gives 25 / 480 ≈ 0.052 ms, so a
                // 1000-pixel scroll takes about 52 ms.
                return mMillisPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
