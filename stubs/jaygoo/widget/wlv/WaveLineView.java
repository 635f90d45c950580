// Stand-in for jaygoo.widget.wlv.WaveLineView (Jay-Goo's WaveLineView, served only by JitPack, not
// here): a plain View that, while animating and resumed, draws a moving sine line whose height
// follows the last volume (0-100) given to setVolume.
package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveLineView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mVolume;
    private float mPhase;
    private boolean mAnimating;
    private boolean mResumed = true;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub ignores attrs and always draws one 4-pixel blue stroke, unlike the library's view,
     * which reads its own styled line attributes from the layout XML.
     */
    public WaveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4f);
        mPaint.setColor(Color.rgb(0x1E, 0x6F, 0xD9));
    }

    public void setVolume(int volume) {
        mVolume = Math.max(0, Math.min(100, volume));
    }

    public void startAnim() {
        mAnimating = true;
        postInvalidateOnAnimation();
    }

    public void stopAnim() {
        mAnimating = false;
        invalidate();
    }

    public void onResume() {
        mResumed = true;
        if (mAnimating) {
            postInvalidateOnAnimation();
        }
    }

    public void onPause() {
        mResumed = false;
    }

    public void release() {
        mAnimating = false;
        mVolume = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mid = getHeight() / 2f;
        float amplitude = mAnimating ? mid * Math.max(mVolume, 5) / 100f : 0f;
        mPath.reset();
        mPath.moveTo(0, mid);
        for (int x = 0; x <= getWidth(); x += 4) {
            mPath.lineTo(x, mid + amplitude * (float) Math.sin(x / 40f + mPhase));
        }
        canvas.drawPath(mPath, mPaint);
        if (mAnimating && mResumed) {
            mPhase += 0.2f;
            postInvalidateOnAnimation();
        }
    }
}
