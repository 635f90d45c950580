/*
 * Reserves space after each RecyclerView child in getItemOffsets and paints the drawable into that
 * space in onDraw; both use mHeight, so the gap and the drawing match.
 */
package com.taltevo.android.sdk.widget.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A divider drawn after each item of a list: below it (orientation 1, vertical) or right of it (0). */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Drawable mDivider;
    /**
     * Thickness in pixels, a height for vertical lists and a width for horizontal ones.
     */
    private int mHeight;

    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        mOrientation = orientation;
        mDivider = divider;
        // A drawable with no intrinsic height, such as a plain colour, reports -1, so it falls
        // back to 1 pixel.
        mHeight = divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is treated as horizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, mHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Bounds follow each child's current position, so dividers move with scrolling
                // items; the last child gets one too.
                mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mHeight);
            } else {
                mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + mHeight, child.getBottom());
            }
            mDivider.draw(c);
        }
    }
}
