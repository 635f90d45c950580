/*
 * Extends RestResponseBase and carries one GroupParametersResponse, whose Byte flags are read with
 * TrueOrFalseFlag.fromCode.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer to GetGroupParametersRequest.
 */
public class GetGroupParametersRestResponse extends RestResponseBase {

    private GroupParametersResponse response;

    public GroupParametersResponse getResponse() {
        return response;
    }

    public void setResponse(GroupParametersResponse response) {
        this.response = response;
    }
}
