/*
 * Fills the whole view with a diagonal four-color linear gradient. init reads the four colors from
 * resources once, at construction. onDraw builds the shader on the first draw from the view's size
 * at that moment, then paints one rectangle over the full bounds with it.
 */
package com.taltevo.android.chat.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.taltevo.android.R;

/**
 * 自定义渐变色背景
 */
public class GradientView extends View {

    private Paint mPaint = new Paint();
    private int mColor1;
    private int mColor2;
    private int mColor3;
    private int mColor4;
    /**
     * Created on the first draw and never rebuilt, so it keeps that draw's width and height even
     * if the view is later resized.
     */
    private LinearGradient mLinearGradient;

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        mColor1 = ContextCompat.getColor(getContext(), R.color.gradient1);
        mColor2 = ContextCompat.getColor(getContext(), R.color.gradient2);
        mColor3 = ContextCompat.getColor(getContext(), R.color.gradient3);
        mColor4 = ContextCompat.getColor(getContext(), R.color.gradient4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mLinearGradient == null) {
            // Runs from the top-left to the bottom-right corner. Null positions spread the four
            // colors evenly, at 0, 1/3, 2/3 and 1 along the line. MIRROR only applies beyond the
            // ends.
            mLinearGradient = new LinearGradient(0, 0, getWidth(), getHeight(), new int[]{
                    mColor1,
                    mColor2,
                    mColor3,
                    mColor4
            }, null, Shader.TileMode.MIRROR);
        }

        mPaint.setShader(null);
        mPaint.setShader(mLinearGradient);

        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }
}
