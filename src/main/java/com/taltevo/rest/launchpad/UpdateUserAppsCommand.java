/*
 * Plain data holder for a request that sets a user's apps within one item group. It carries the
 * scene as an AppContext, the group id and the chosen item ids.
 */
package com.taltevo.rest.launchpad;

import java.util.List;

public class UpdateUserAppsCommand {
    /**
     * AppContext holds community, family and organization ids, any of which may be null.
     */
    private com.taltevo.rest.launchpadbase.AppContext context;
    private Long groupId;
    /**
     * Kept exactly as given, in the caller's order and with any duplicates; nothing here sorts or
     * removes them.
     */
    private List<Long> itemIds;

    public com.taltevo.rest.launchpadbase.AppContext getContext() {
        return context;
    }

    public void setContext(com.taltevo.rest.launchpadbase.AppContext context) {
        this.context = context;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public List<Long> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<Long> itemIds) {
        this.itemIds = itemIds;
    }
}
