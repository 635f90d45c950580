package com.taltevo.android.events.launchpad;

/** Asks the launchpad's widgets of an item group and location to reload (either null: all of them). */
public class LaunchpadUpdateEvent {
    public String itemGroup;
    public String itemLocation;

    public LaunchpadUpdateEvent(String itemGroup, String itemLocation) {
        this.itemGroup = itemGroup;
        this.itemLocation = itemLocation;
    }
}
