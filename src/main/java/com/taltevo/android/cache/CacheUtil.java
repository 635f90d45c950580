package com.taltevo.android.cache;

import android.content.Context;

import java.io.File;

public class CacheUtil {

    private static final String HTTP_CACHE_DIR = "volley";

    /**
     * The folder the network layer keeps its response cache in, made if missing.
     */
    public static File generateCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), HTTP_CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
