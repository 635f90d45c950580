/*
 * Wraps a single GetLaunchPadItemsCommandResponse from com.taltevo.rest.launchpad in the
 * RestResponseBase envelope, unlike the list-valued response beside it.
 */
package com.taltevo.rest.ui.launchpad;

public class LaunchpadGetMoreItemsBySceneRestResponse extends com.taltevo.rest.RestResponseBase {
    private com.taltevo.rest.launchpad.GetLaunchPadItemsCommandResponse response;

    public com.taltevo.rest.launchpad.GetLaunchPadItemsCommandResponse getResponse() {
        return response;
    }

    public void setResponse(com.taltevo.rest.launchpad.GetLaunchPadItemsCommandResponse response) {
        this.response = response;
    }
}
