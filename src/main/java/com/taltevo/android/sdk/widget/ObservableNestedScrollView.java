/*
 * Forwards each scroll position change of a NestedScrollView to one optional listener, after the
 * superclass has handled it.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/** A NestedScrollView that reports its scrolling. */
public class ObservableNestedScrollView extends NestedScrollView {

    public interface OnScrollChangedListener {
        /**
         * l and t are the new horizontal and vertical scroll offsets, oldl and oldt the previous
         * ones.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangedListener mOnScrollListener;

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null stops reporting.
     */
    public void setOnScrollListener(OnScrollChangedListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
