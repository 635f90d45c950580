/*
 * Makes a full-width plain view of a fixed pixel height in the activity background colour, and
 * getView returns that same view each time.
 */
package com.taltevo.android.modual.launchpad.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.R;

/** The gap between two widget groups of a layout. */
public class Divider {

    private final View mView;

    public Divider(Context context, int heightPx) {
        mView = new View(context);
        mView.setBackgroundResource(R.color.activity_bg);
        // The height is taken as pixels, not dp, and the layout params assume a LinearLayout
        // parent.
        mView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
    }

    public View getView() {
        return mView;
    }
}
