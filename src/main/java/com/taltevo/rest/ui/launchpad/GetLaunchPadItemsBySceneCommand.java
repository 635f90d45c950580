/*
 * Selects launchpad items by an item group and an item location within the scene given by
 * sceneToken. All three are unchecked strings that stay null until set.
 */
package com.taltevo.rest.ui.launchpad;

public class GetLaunchPadItemsBySceneCommand {
    private String itemGroup;
    private String itemLocation;
    private String sceneToken;

    public String getItemGroup() {
        return itemGroup;
    }

    public void setItemGroup(String itemGroup) {
        this.itemGroup = itemGroup;
    }

    public String getItemLocation() {
        return itemLocation;
    }

    public void setItemLocation(String itemLocation) {
        this.itemLocation = itemLocation;
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
