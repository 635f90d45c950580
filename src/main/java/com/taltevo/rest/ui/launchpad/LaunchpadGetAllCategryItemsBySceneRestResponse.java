/*
 * Wraps a list of CategryItemDTO from com.taltevo.rest.launchpad in the RestResponseBase envelope;
 * the list is held by reference.
 */
package com.taltevo.rest.ui.launchpad;

import java.util.List;

public class LaunchpadGetAllCategryItemsBySceneRestResponse extends com.taltevo.rest.RestResponseBase {
    private List<com.taltevo.rest.launchpad.CategryItemDTO> response;

    public List<com.taltevo.rest.launchpad.CategryItemDTO> getResponse() {
        return response;
    }

    public void setResponse(List<com.taltevo.rest.launchpad.CategryItemDTO> response) {
        this.response = response;
    }
}
