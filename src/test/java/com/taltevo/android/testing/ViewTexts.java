package com.taltevo.android.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The texts a view tree shows, in layout order, each followed by '|'. */
public class ViewTexts {

    public static String of(View root) {
        if (root instanceof TextView) {
            return ((TextView) root).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                sb.append(of(((ViewGroup) root).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
