/*
 * Extends RestResponseBase and carries a list of LaunchPadApp, a model type from the Android
 * launchpad module, so this class depends on that module.
 */
package com.taltevo.rest.launchpad;

import java.util.List;

public class ListLaunchPadAppsRestResponse extends com.taltevo.rest.RestResponseBase {
    private List<com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp> response;

    public List<com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp> getResponse() {
        return response;
    }

    public void setResponse(List<com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp> response) {
        this.response = response;
    }
}
