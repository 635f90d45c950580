/*
 * Shares one Gson instance, which may be used from several threads, for command bodies, api keys
 * and answers; fromJson returns null for empty input.
 */
package com.taltevo.android.volley.vendor.tools;

import com.google.gson.Gson;

public class GsonHelper {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
