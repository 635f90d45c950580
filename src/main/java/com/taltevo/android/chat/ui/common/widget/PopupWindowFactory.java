/*
 * Wraps one PopupWindow around a given view, sized to its content. It shows the popup only when
 * hidden and dismisses it only when shown.
 */
package com.taltevo.android.chat.ui.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup of a given view, wrapping its content; shown at a place and dismissed on request.
 */
public class PopupWindowFactory {
    private final PopupWindow mPopupWindow;

    public PopupWindowFactory(Context context, View view) {
        // The false argument makes the popup non-focusable, so key input stays with the window
        // underneath.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // The background is transparent, so only the given view shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Showing an already visible popup does nothing; to move it, dismiss it first.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * Safe to call repeatedly; a hidden popup is left alone.
     */
    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
