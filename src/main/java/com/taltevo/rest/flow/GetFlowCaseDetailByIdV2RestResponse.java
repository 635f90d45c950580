/*
 * Extends RestResponseBase and carries one workflow case with its buttons as the payload, stored
 * and returned as given.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

/** The answer to GetFlowCaseDetailByIdV2Request. */
public class GetFlowCaseDetailByIdV2RestResponse extends RestResponseBase {

    private FlowCaseDetailDTOV2 response;

    public FlowCaseDetailDTOV2 getResponse() {
        return response;
    }

    public void setResponse(FlowCaseDetailDTOV2 response) {
        this.response = response;
    }
}
