/*
 * Subclasses ProgressBar with only its two constructors, so it behaves as a plain ProgressBar.
 */
package com.taltevo.android.sdk.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A small spinning loading indicator. */
public class IndicatorView extends ProgressBar {

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
