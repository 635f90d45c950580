/*
 * Switches a window between drawing under the status bar and normal system UI layout.
 */
package com.taltevo.android.vendor.main;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Lets a screen draw under the status bar (a transparent status bar) or not. */
public class StatusBarCompat {

    public static void translucentStatusBar(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // With FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, the window paints the status bar itself,
            // so a transparent color lets the content show through.
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lays content out under the status bar, and LAYOUT_STABLE keeps the
            // insets constant while bars show or hide.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            // Zero clears every system UI flag on the decor view, including any set elsewhere. The
            // window flag and the transparent color set above are left as they are.
            decor.setSystemUiVisibility(0);
        }
    }
}
