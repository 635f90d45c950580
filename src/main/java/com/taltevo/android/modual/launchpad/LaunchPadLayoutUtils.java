package com.taltevo.android.modual.launchpad;

import android.content.Context;

import com.android.everhomes.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.events.launchpad.LaunchpadUpdateEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import org.greenrobot.eventbus.EventBus;

public class LaunchPadLayoutUtils {

    /** The group's instanceConfig read as the given class, or null when it has none. */
    public static <T> T getInstanceConfig(LaunchPadLayoutGroupDTO group, Class<T> clazz) {
        if (group == null || group.getInstanceConfig() == null) {
            return null;
        }
        return GsonHelper.fromJson(GsonHelper.toJson(group.getInstanceConfig()), clazz);
    }

    /** The group's instanceConfig as JSON ("" when it has none): it keys the widget's caches. */
    public static String getInstanceConfigString(LaunchPadLayoutGroupDTO group) {
        if (group == null || group.getInstanceConfig() == null) {
            return "";
        }
        return GsonHelper.toJson(group.getInstanceConfig());
    }

    /** Makes the launchpad's widgets of this group and location (null: all) reload. */
    public static void notifyUpdateLaunchPad(Context context, String itemGroup, String itemLocation) {
        EventBus.getDefault().post(new LaunchpadUpdateEvent(itemGroup, itemLocation));
    }
}
