/*
 * Reads and writes one launchpad layout as JSON under a request key. The public pair targets the
 * launchpad layout table. The package-level pair takes any table URI, which the standard launchpad
 * cache reuses with its own table.
 */
package com.taltevo.android.cache;

import android.content.Context;
import android.net.Uri;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;

/** The launchpad layout last loaded under a request's key. */
public class LaunchPadLayoutCache {

    public static LaunchPadLayoutDTO get(Context context, String apiKey) {
        return get(context, CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, apiKey);
    }

    /** Stores the layout; returns whether it differs from the one held (a null layout changes nothing). */
    public static boolean update(Context context, String apiKey, LaunchPadLayoutDTO layout) {
        return update(context, CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, apiKey, layout);
    }

    static LaunchPadLayoutDTO get(Context context, Uri uri, String apiKey) {
        String json = ApiKeyCache.get(context, uri, apiKey);
        return json == null ? null : GsonHelper.fromJson(json, LaunchPadLayoutDTO.class);
    }

    static boolean update(Context context, Uri uri, String apiKey, LaunchPadLayoutDTO layout) {
        if (layout == null) {
            return false;
        }
        // The new JSON is compared as text with what is stored. An identical string means no write
        // and a result of false, so a caller can skip a refresh when nothing changed.
        String json = GsonHelper.toJson(layout);
        if (json.equals(ApiKeyCache.get(context, uri, apiKey))) {
            return false;
        }
        ApiKeyCache.put(context, uri, apiKey, json);
        return true;
    }
}
