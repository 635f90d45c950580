// Stand-in for com.daasuu.bl.BubbleLayout (MasayukiSuda's BubbleLayout, not served): a FrameLayout
// drawn as a rounded bubble in one colour with a small triangular arrow on one side; the children
// are padded off the arrow.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws a rounded one-colour bubble with an arrow centred on one side and pads the children off
 * that arrow, but ignores the bl_ XML attributes the library's BubbleLayout reads, such as arrow
 * direction, position and bubble colour: arrow and corner sizes stay fixed at 8dp, and the colour
 * stays white until setBubbleColor is called.
 */
public class BubbleLayout extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mArrowSize;
    private final float mCornerRadius;
    private ArrowDirection mArrowDirection = ArrowDirection.LEFT;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mArrowSize = 8 * density;
        mCornerRadius = 8 * density;
        mPaint.setColor(Color.WHITE);
        setWillNotDraw(false);
        applyArrowPadding();
    }

    public void setBubbleColor(int bubbleColor) {
        mPaint.setColor(bubbleColor);
        invalidate();
    }

    public void setArrowDirection(ArrowDirection arrowDirection) {
        mArrowDirection = arrowDirection;
        applyArrowPadding();
        invalidate();
    }

    private void applyArrowPadding() {
        int arrow = Math.round(mArrowSize);
        int pad = Math.round(mCornerRadius / 2);
        setPadding(pad + (mArrowDirection == ArrowDirection.LEFT ? arrow : 0),
                pad + (mArrowDirection == ArrowDirection.TOP ? arrow : 0),
                pad + (mArrowDirection == ArrowDirection.RIGHT ? arrow : 0),
                pad + (mArrowDirection == ArrowDirection.BOTTOM ? arrow : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), a = mArrowSize;
        RectF body = new RectF(mArrowDirection == ArrowDirection.LEFT ? a : 0, mArrowDirection == ArrowDirection.TOP ? a : 0,
                w - (mArrowDirection == ArrowDirection.RIGHT ? a : 0), h - (mArrowDirection == ArrowDirection.BOTTOM ? a : 0));
        mPath.reset();
        mPath.addRoundRect(body, mCornerRadius, mCornerRadius, Path.Direction.CW);
        switch (mArrowDirection) {
            case LEFT:
                mPath.moveTo(0, h / 2); mPath.lineTo(a, h / 2 - a); mPath.lineTo(a, h / 2 + a);
                break;
            case RIGHT:
                mPath.moveTo(w, h / 2); mPath.lineTo(w - a, h / 2 - a); mPath.lineTo(w - a, h / 2 + a);
                break;
            case TOP:
                mPath.moveTo(w / 2, 0); mPath.lineTo(w / 2 - a, a); mPath.lineTo(w / 2 + a, a);
                break;
            default:
                mPath.moveTo(w / 2, h); mPath.lineTo(w / 2 - a, h - a); mPath.lineTo(w / 2 + a, h - a);
                break;
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
