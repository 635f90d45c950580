/*
 * Has only private fields and getters, with no setters or constructor. Values are filled in only
 * by code that writes fields directly, such as JSON parsing; a plain new instance has null strings
 * and false flags.
 */
package com.taltevo.android.vendor.main.model;

/** The "param" JSON a launchpad screen is opened with. */
public class LauncherActionData {
    private String layoutName;
    private String itemLocation;
    private boolean loadingIndex;
    private boolean parentViewIndex;

    public String getLayoutName() {
        return layoutName;
    }

    public String getItemLocation() {
        return itemLocation;
    }

    public boolean isLoadingIndex() {
        return loadingIndex;
    }

    public boolean isParentViewIndex() {
        return parentViewIndex;
    }
}
