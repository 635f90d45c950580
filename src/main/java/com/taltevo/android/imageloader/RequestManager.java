package com.taltevo.android.imageloader;

import android.graphics.BitmapFactory;

import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * Loads images into views.
 */
public class RequestManager {

    /** Shows a portrait-sized image from a local file path into the view (nothing for a missing file). */
    public static void applyPortrait(NetworkImageView view, String path) {
        view.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
