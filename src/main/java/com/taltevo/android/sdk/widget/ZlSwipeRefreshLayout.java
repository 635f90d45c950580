package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pull-to-refresh layout whose content may be nested deeper than its direct child (setScrollableChild: the
 * view whose scrolling decides whether a pull starts a refresh), and that reports the pull gesture.
 */
public class ZlSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface onDragListener {
        /** true while the user pulls, false when the pull is let go. */
        void onDrag(boolean isDragging);

        void onCancel();
    }

    private View mScrollableChild;
    private onDragListener mOnDragListener;

    public ZlSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ZlSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollableChild(View child) {
        mScrollableChild = child;
    }

    public void setOnDragListener(onDragListener listener) {
        mOnDragListener = listener;
    }

    @Override
    public boolean canChildScrollUp() {
        if (mScrollableChild != null) {
            return mScrollableChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mOnDragListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    mOnDragListener.onDrag(true);
                    break;
                case MotionEvent.ACTION_UP:
                    mOnDragListener.onDrag(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mOnDragListener.onCancel();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
