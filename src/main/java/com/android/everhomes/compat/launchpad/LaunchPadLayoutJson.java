/*
 * Holds the list of widget groups in a layoutJson; each group has ItemGroupDTO's fields, and the
 * list stays null until it is set.
 */
package com.android.everhomes.compat.launchpad;

import java.util.List;

/** The layoutJson of a launchpad layout. */
public class LaunchPadLayoutJson {
    private java.util.List<LaunchPadLayoutGroupDTO> groups;

    public java.util.List<LaunchPadLayoutGroupDTO> getGroups() {
        return groups;
    }

    public void setGroups(java.util.List<LaunchPadLayoutGroupDTO> groups) {
        this.groups = groups;
    }
}
