/*
 * Clips a NetworkImageView to a rounded rectangle through its outline, so the corners are cut by
 * outline clipping instead of by custom drawing.
 */
package com.taltevo.android.sdk.widget.imageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/** A network image clipped to a rectangle with rounded corners (a fifth of its shorter side). */
public class RoundRectangleImageView extends NetworkImageView {

    public RoundRectangleImageView(Context context) {
        this(context, null);
    }

    public RoundRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is read again at each outline query: a 200 by 100 view gets 20px
                // corners.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        Math.min(view.getWidth(), view.getHeight()) / 5f);
            }
        });
        // Without this, the outline only shapes shadows and the image keeps square corners.
        setClipToOutline(true);
    }
}
