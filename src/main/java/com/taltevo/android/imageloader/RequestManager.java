package com.taltevo.android.imageloader;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** Images of the app's lists. Shows the placeholder (remote images are not fetched here). */
public class RequestManager {

    public static void applyPortrait(ImageView view, int placeholderRes, String url) {
        if (view != null) {
            view.setImageResource(placeholderRes);
        }
    }

    /** Shows a portrait-sized image from a local file path into the view (nothing for a missing file). */
    public static void applyPortrait(ImageView view, String path) {
        view.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
