package com.taltevo.android.modual.launchpad.navigator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * A grid of the launchpad's items that is as tall as all its rows (it sits inside scrolling content), with the
 * spacing and column count the navigator styles set.
 */
public class SpanVariableGridView extends GridView {

    public static class LayoutParams extends AbsListView.LayoutParams {
        /** Columns the cell takes. */
        public int span = 1;

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public SpanVariableGridView(Context context) {
        this(context, null);
    }

    public SpanVariableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
    }

    public void setColCount(int count) {
        setNumColumns(count);
    }

    /** The same margin between cells both ways. */
    public void setItemMargin(int margin) {
        setLineSpacing(margin);
        setColumnSpacing(margin);
    }

    public void setLineSpacing(int spacing) {
        setVerticalSpacing(spacing);
    }

    public void setColumnSpacing(int spacing) {
        setHorizontalSpacing(spacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
