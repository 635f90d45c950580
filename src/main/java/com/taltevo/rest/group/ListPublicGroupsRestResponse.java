/*
 * Extends RestResponseBase and carries the list of clubs as the payload, as given; the list is
 * null until set.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

/**
 * The answer to ListPublicGroupsRequest.
 */
public class ListPublicGroupsRestResponse extends RestResponseBase {

    private List<GroupDTO> response;

    public List<GroupDTO> getResponse() {
        return response;
    }

    public void setResponse(List<GroupDTO> response) {
        this.response = response;
    }
}
