/*
 * Extends RestResponseBase and carries a ListPostCommandResponse, so a single page of posts and
 * its next anchor return together.
 */
package com.taltevo.rest.forum;

public class QueryTopicsRestResponse extends com.taltevo.rest.RestResponseBase {
    private ListPostCommandResponse response;

    public ListPostCommandResponse getResponse() {
        return response;
    }

    public void setResponse(ListPostCommandResponse response) {
        this.response = response;
    }
}
