/*
 * Draws page stripes itself in onDraw from two values, the count and the current index, and each
 * setter triggers a redraw. Stripe sizes come from the view's height, so the layout height sets
 * the stripe shape.
 */
package com.taltevo.android.sdk.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of short stripes, one per page, the current one highlighted. */
public class HorizontalStripeIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mCurrentIndex;

    public HorizontalStripeIndicator(Context context) {
        super(context);
    }

    public HorizontalStripeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        mCount = count;
        // With one page or none, the view is hidden.
        setVisibility(count > 1 ? VISIBLE : GONE);
        invalidate();
    }

    public int getCount() {
        return mCount;
    }

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
        invalidate();
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        // Each stripe is four view heights wide, each gap is one height, and the row is centred.
        // Example: height 4, width 100 and count 3 give stripes of 16, gaps of 4, a row of 56 and
        // a start at 22.
        float stripe = getHeight() * 4f;
        float gap = getHeight();
        float start = (getWidth() - mCount * stripe - (mCount - 1) * gap) / 2;
        for (int i = 0; i < mCount; i++) {
            // An index outside 0 to count-1 highlights no stripe.
            mPaint.setColor(i == mCurrentIndex ? Color.parseColor("#1E88E5") : Color.parseColor("#CCCCCC"));
            float left = start + i * (stripe + gap);
            canvas.drawRect(left, 0, left + stripe, getHeight(), mPaint);
        }
    }
}
