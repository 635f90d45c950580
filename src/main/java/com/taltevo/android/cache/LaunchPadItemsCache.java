/*
 * Keeps launchpad item lists as JSON in the provider's launchpad-items table, under a key joined
 * from scene token, location and instance config. get parses the stored text back with Gson.
 * update writes the list's JSON, or null for a null list.
 */
package com.taltevo.android.cache;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;

import java.util.List;

/** The launchpad items last loaded (or reordered) for a scene, location and widget instanceConfig. */
public class LaunchPadItemsCache {

    /**
     * The parts are joined with a bar, so "t1", "home" and "cfg" give "t1|home|cfg". get and
     * update must build the same key to meet.
     */
    private static String key(String sceneToken, String location, String instanceConfig) {
        return sceneToken + "|" + location + "|" + instanceConfig;
    }

    public static List<LaunchPadItemDTO> get(Context context, String sceneToken, String location, String instanceConfig) {
        String json = ApiKeyCache.get(context, CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS,
                key(sceneToken, location, instanceConfig));
        return json == null ? null : GsonHelper.getGson().<List<LaunchPadItemDTO>>fromJson(json,
                new TypeToken<List<LaunchPadItemDTO>>() { }.getType());
    }

    public static void update(Context context, String sceneToken, String location, String instanceConfig,
                              List<LaunchPadItemDTO> items) {
        ApiKeyCache.put(context, CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS, key(sceneToken, location, instanceConfig),
                items == null ? null : GsonHelper.toJson(items));
    }
}
