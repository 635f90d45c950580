package com.taltevo.android.imageloader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/** Loads pictures into image views through the app's Volley queue, with a placeholder while loading or missing. */
public class RequestManager {

    private static ImageLoader sImageLoader;

    private static synchronized ImageLoader imageLoader() {
        if (sImageLoader == null) {
            final LruCache<String, Bitmap> cache = new LruCache<>(32);
            sImageLoader = new ImageLoader(VolleyTrigger.getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return sImageLoader;
    }

    public static void applyPortrait(NetworkImageView view, int placeholderRes, String url) {
        view.setDefaultImageResId(placeholderRes);
        view.setErrorImageResId(placeholderRes);
        if (TextUtils.isEmpty(url)) {
            view.setImageUrl(null, null);
            view.setImageResource(placeholderRes);
        } else {
            view.setImageUrl(url, imageLoader());
        }
    }
}
