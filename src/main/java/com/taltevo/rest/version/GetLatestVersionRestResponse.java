/*
 * Typed REST reply whose payload is the newest AppVersionDTO, on top of the fields that
 * RestResponseBase holds.
 */
package com.taltevo.rest.version;

import com.taltevo.rest.RestResponseBase;

public class GetLatestVersionRestResponse extends RestResponseBase {

    private AppVersionDTO response;

    public AppVersionDTO getResponse() {
        return response;
    }

    public void setResponse(AppVersionDTO response) {
        this.response = response;
    }
}
