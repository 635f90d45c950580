package com.taltevo.android.sdk.widget.explosionfield;

import android.app.Activity;
import android.view.View;

/** Makes a view vanish (it shrinks and fades out), then tells the caller; the view is put back as it was. */
public class ExplosionField {

    private static final long DURATION = 300;

    public static ExplosionField attach2Window(Activity activity) {
        return new ExplosionField();
    }

    public void explode(final View view, final ExplosionCallback callback) {
        view.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setAlpha(1f);
                view.setScaleX(1f);
                view.setScaleY(1f);
                if (callback != null) {
                    callback.onExplosionEnd();
                }
            }
        });
    }
}
