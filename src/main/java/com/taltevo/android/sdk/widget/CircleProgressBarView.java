/*
 * Draws one white ring arc whose sweep is the share of progress in max; setMax and setProgress
 * only store the value and call invalidate, so onDraw repaints with it.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max; sized when it is made.
 */
public class CircleProgressBarView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;

    public CircleProgressBarView(Context context, int width, int height) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(width, height));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setColor(Color.WHITE);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the
        // 6-pixel ring inside the view.
        float inset = mPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starting at -90 degrees puts the start at the top; progress 25 of max 100 sweeps 360 *
        // 25 / 100 = 90 degrees, a quarter ring.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
    }
}
