/*
 * Shows text as a rounded grey pill in a window added straight to the WindowManager, then removes
 * that window on the main thread after the duration. makeText only stores values; show builds a
 * new view and window on each call.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A toast drawn in an overlay window, for systems (MIUI) that hide a background app's toasts. The
 * caller makes sure the app may draw overlays.
 */
public class CustomToast {
    private static final long DURATION_SHORT = 2000L;

    private final Context mContext;
    private final String mText;
    private final long mDuration;

    private CustomToast(Context context, String text, long duration) {
        // With the application context, the view and the delayed removal hold no reference to the
        // caller's activity.
        mContext = context.getApplicationContext();
        mText = text;
        mDuration = duration > 0 ? duration : DURATION_SHORT;
    }

    /**
     * @param duration how long it shows in ms; 0 or less means the short default
     */
    public static CustomToast makeText(Context context, String text, long duration) {
        return new CustomToast(context, text, duration);
    }

    public void show() {
        final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final TextView view = new TextView(mContext);
        // Padding is 12dp in pixels: at density 2.0 it is 24px across and 12px vertically, and the
        // same value sets the corner radius and the bottom offset.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(mText);
        view.setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC333333);
        background.setCornerRadius(padding);
        view.setBackground(background);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Six paddings above the bottom edge, 144px at density 2.0.
        params.y = padding * 6;
        windowManager.addView(view, params);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                windowManager.removeView(view);
            }
        }, mDuration);
    }
}
