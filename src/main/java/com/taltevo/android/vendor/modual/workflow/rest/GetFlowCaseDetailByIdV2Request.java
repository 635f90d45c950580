/*
 * Sends a GetFlowCaseDetailByIdV2Command to /flow/getFlowCaseDetailByIdV2 and parses the answer as
 * GetFlowCaseDetailByIdV2RestResponse. FlowCaseDetailActivity casts the response to that type in
 * onRestComplete.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2Command;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2RestResponse;

/** Asks for a workflow case with its buttons. */
public class GetFlowCaseDetailByIdV2Request extends RestRequestBase {

    public GetFlowCaseDetailByIdV2Request(Context context, GetFlowCaseDetailByIdV2Command command) {
        super(context, command);
        setApi("/flow/getFlowCaseDetailByIdV2");
        setResponseClazz(GetFlowCaseDetailByIdV2RestResponse.class);
    }
}
