/*
 * Holds a launchpad layout as a list of item groups, stored and returned as the same list
 * reference.
 */
package com.taltevo.rest.launchpadbase;

import java.util.List;

public class LayoutJsonDTO {
    private List<ItemGroupDTO> groups;

    public List<ItemGroupDTO> getGroups() {
        return groups;
    }

    public void setGroups(List<ItemGroupDTO> groups) {
        this.groups = groups;
    }
}
