package com.taltevo.android.imageloader;

import android.widget.ImageView;

/** Images of the app's lists. Shows the placeholder (remote images are not fetched here). */
public class RequestManager {

    public static void applyPortrait(ImageView view, int placeholderRes, String url) {
        if (view != null) {
            view.setImageResource(placeholderRes);
        }
    }
}
