/*
 * Asks for the apps of one launchpad item group, identified by a Long id.
 */
package com.taltevo.rest.launchpad;

public class ListLaunchPadAppsCommand {
    private Long groupId;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
