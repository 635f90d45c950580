package com.taltevo.android.sdk.widget.expression;

import android.app.Activity;
import android.graphics.Rect;

import com.taltevo.android.sdk.widget.utils.WidgetUtils;

/**
 * Sizes the panels that take the soft keyboard's place.
 */
public class SmileyUtils {
    private static final int DEFAULT_KEYBOARD_HEIGHT_DP = 260;

    /** The height the keyboard takes in the activity's window: the part of the screen below the visible frame, or 260dp when it is not shown. */
    public static int getKeyboardHeight(Activity activity) {
        Rect visible = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        int height = WidgetUtils.displayHeight(activity) - visible.bottom;
        return height > WidgetUtils.dp2px(activity, 100) ? height : WidgetUtils.dp2px(activity, DEFAULT_KEYBOARD_HEIGHT_DP);
    }
}
