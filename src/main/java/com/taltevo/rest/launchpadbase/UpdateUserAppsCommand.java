/*
 * Bundles an AppContext with a list of app ids and a list of entry ids. Each list is kept by
 * reference, so a caller that changes a list after setting it changes what this object holds.
 */
package com.taltevo.rest.launchpadbase;

import java.util.List;

public class UpdateUserAppsCommand {
    private AppContext context;
    private List<Long> appIds;
    private List<Long> entryIds;

    public AppContext getContext() {
        return context;
    }

    public void setContext(AppContext context) {
        this.context = context;
    }

    public List<Long> getAppIds() {
        return appIds;
    }

    public void setAppIds(List<Long> appIds) {
        this.appIds = appIds;
    }

    public List<Long> getEntryIds() {
        return entryIds;
    }

    public void setEntryIds(List<Long> entryIds) {
        this.entryIds = entryIds;
    }
}
