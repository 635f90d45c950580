/*
 * Typed REST reply whose payload is the list of RouterDTO quick services. The list may be null
 * when no payload was set.
 */
package com.taltevo.rest.xfyun;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class QueryRoutersRestResponse extends RestResponseBase {

    private List<RouterDTO> response;

    public List<RouterDTO> getResponse() {
        return response;
    }

    public void setResponse(List<RouterDTO> response) {
        this.response = response;
    }
}
