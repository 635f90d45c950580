/*
 * Stores and reads banner lists as JSON in the provider's banner table, under one key built from
 * scene token, location and group. Reading parses the list back with Gson, and a missing entry
 * gives null.
 */
package com.taltevo.android.cache;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.banner.BannerDTO;

import java.util.List;

/** The banners last loaded for a scene, location and group. */
public class BannerCache {

    /**
     * Concatenation turns a null part into the text null, so scene "s", location null and group
     * "g" give the key "s|null|g".
     */
    private static String key(String sceneToken, String location, String group) {
        return sceneToken + "|" + location + "|" + group;
    }

    public static List<BannerDTO> get(Context context, String sceneToken, String location, String group) {
        String json = ApiKeyCache.get(context, CacheProvider.CacheUri.CONTENT_BANNER, key(sceneToken, location, group));
        // The anonymous TypeToken keeps the list's element type, so Gson builds BannerDTO objects
        // rather than generic maps.
        return json == null ? null : GsonHelper.getGson().<List<BannerDTO>>fromJson(json,
                new TypeToken<List<BannerDTO>>() { }.getType());
    }

    public static void update(Context context, String sceneToken, String location, String group, List<BannerDTO> banners) {
        ApiKeyCache.put(context, CacheProvider.CacheUri.CONTENT_BANNER, key(sceneToken, location, group),
                banners == null ? null : GsonHelper.toJson(banners));
    }
}
