/*
 * Holds the items for one group and location; each item also names its own itemGroup and
 * itemLocation, but no field checks them here.
 */
package com.taltevo.rest.launchpad;

import java.util.List;

/** The items of one group and location. */
public class GetLaunchPadItemsCommandResponse {
    private List<LaunchPadItemDTO> launchPadItems;

    public List<LaunchPadItemDTO> getLaunchPadItems() {
        return launchPadItems;
    }

    public void setLaunchPadItems(List<LaunchPadItemDTO> launchPadItems) {
        this.launchPadItems = launchPadItems;
    }
}
