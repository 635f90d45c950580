/*
 * Extends RestResponseBase and wraps GetLaunchPadItemsCommandResponse, so items are read through
 * getResponse().getLaunchPadItems().
 */
package com.taltevo.rest.launchpad;

public class GetLaunchPadItemsRestResponse extends com.taltevo.rest.RestResponseBase {
    private GetLaunchPadItemsCommandResponse response;

    public GetLaunchPadItemsCommandResponse getResponse() {
        return response;
    }

    public void setResponse(GetLaunchPadItemsCommandResponse response) {
        this.response = response;
    }
}
