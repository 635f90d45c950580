/*
 * Reads single fields of the standard launchpad's cached layout and stores new layouts. Both
 * reading and storing are delegated to the launchpad layout cache with the standard layout table's
 * URI. Each getter loads and parses the stored JSON afresh, so reading several fields parses it
 * several times. Any getter returns null when nothing is stored.
 */
package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;
import com.taltevo.rest.launchpadbase.LayoutJsonDTO;

import java.util.List;

/** The standard launchpad's layout last loaded under a request's key. */
public class StandardLaunchPadLayoutCache {

    private static LaunchPadLayoutDTO get(Context context, String apiKey) {
        return LaunchPadLayoutCache.get(context, CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, apiKey);
    }

    public static Long getLayoutId(Context context, String apiKey) {
        LaunchPadLayoutDTO layout = get(context, apiKey);
        return layout == null ? null : layout.getId();
    }

    public static String getLayoutBackgroundColor(Context context, String apiKey) {
        LaunchPadLayoutDTO layout = get(context, apiKey);
        return layout == null ? null : String.valueOf(layout.getBgColor());
    }

    public static List<ItemGroupDTO> getLayoutGroup(Context context, String apiKey) {
        LaunchPadLayoutDTO layout = get(context, apiKey);
        // The layout carries its groups as a nested JSON string, which is parsed a second time
        // into LayoutJsonDTO. A missing layout or a null parse result gives null.
        LayoutJsonDTO json = layout == null ? null : GsonHelper.fromJson(layout.getLayoutJson(), LayoutJsonDTO.class);
        return json == null ? null : json.getGroups();
    }

    public static Long getLaunchPadLayoutVersion(Context context, String apiKey) {
        LaunchPadLayoutDTO layout = get(context, apiKey);
        return layout == null ? null : layout.getVersionCode();
    }

    /** Stores the layout; returns whether it differs from the one held (a null layout changes nothing). */
    public static boolean update(Context context, String apiKey, LaunchPadLayoutDTO layout) {
        // This is true only when the layout's serialized text differs from the stored text and has
        // therefore been written.
        return LaunchPadLayoutCache.update(context, CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, apiKey, layout);
    }
}
