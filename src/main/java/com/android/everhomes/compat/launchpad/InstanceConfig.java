package com.android.everhomes.compat.launchpad;

/** The part of a widget group's instanceConfig every widget reads. */
public class InstanceConfig {
    private String itemGroup;

    public String getItemGroup() {
        return itemGroup;
    }

    public void setItemGroup(String itemGroup) {
        this.itemGroup = itemGroup;
    }
}
