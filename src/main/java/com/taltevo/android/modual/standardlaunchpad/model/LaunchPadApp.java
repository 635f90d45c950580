/*
 * Holds one launchpad navigator app entry as plain fields, mostly read through getters. Only the
 * name, icon URL and icon resource id can change after creation, and getAppEntryIds collects entry
 * ids from a list of apps.
 */
package com.taltevo.android.modual.standardlaunchpad.model;

import java.util.ArrayList;
import java.util.List;

/** An app entry of a standard navigator. moduleId -10000 is the more/collapse toggle. */
public class LaunchPadApp {
    private long appId;
    private long itemId;
    /**
     * These ids are boxed, so an app may have no module or entry id; getAppEntryIds skips any null
     * entryId.
     */
    private Long moduleId;
    private Long entryId;
    private String name;
    private String iconUrl;
    /**
     * Zero means no local drawable, and the gallery adapter then shows its default icon.
     */
    private int iconResId;
    private String router;
    private Byte accessControlType;

    public long getAppId() {
        return appId;
    }

    public long getItemId() {
        return itemId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public Long getEntryId() {
        return entryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getRouter() {
        return router;
    }

    public Byte getAccessControlType() {
        return accessControlType;
    }

    /** The entry ids of the apps that have one, in their order. */
    public static List<Long> getAppEntryIds(List<LaunchPadApp> apps) {
        List<Long> ids = new ArrayList<>();
        for (LaunchPadApp app : apps) {
            // Null apps and apps without an entry id are skipped, so the result can be shorter
            // than the input; for example, entry ids 5, null and 7 give [5, 7].
            if (app != null && app.entryId != null) {
                ids.add(app.entryId);
            }
        }
        return ids;
    }
}
