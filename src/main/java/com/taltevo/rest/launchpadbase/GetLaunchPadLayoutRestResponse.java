/*
 * Extends RestResponseBase and carries one LaunchPadLayoutDTO, the same payload type as
 * GetLastLaunchPadLayoutByVersionCodeRestResponse.
 */
package com.taltevo.rest.launchpadbase;

public class GetLaunchPadLayoutRestResponse extends com.taltevo.rest.RestResponseBase {
    private com.taltevo.rest.launchpad.LaunchPadLayoutDTO response;

    public com.taltevo.rest.launchpad.LaunchPadLayoutDTO getResponse() {
        return response;
    }

    public void setResponse(com.taltevo.rest.launchpad.LaunchPadLayoutDTO response) {
        this.response = response;
    }
}
