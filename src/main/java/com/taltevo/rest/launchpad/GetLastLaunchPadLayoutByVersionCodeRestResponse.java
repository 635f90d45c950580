/*
 * Extends RestResponseBase and carries one LaunchPadLayoutDTO, the same payload type as
 * GetLaunchPadLayoutRestResponse.
 */
package com.taltevo.rest.launchpad;

public class GetLastLaunchPadLayoutByVersionCodeRestResponse extends com.taltevo.rest.RestResponseBase {
    private LaunchPadLayoutDTO response;

    public LaunchPadLayoutDTO getResponse() {
        return response;
    }

    public void setResponse(LaunchPadLayoutDTO response) {
        this.response = response;
    }
}
