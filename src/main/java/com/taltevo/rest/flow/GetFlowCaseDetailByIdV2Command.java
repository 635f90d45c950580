package com.taltevo.rest.flow;

/** Asks for a workflow case by its id. */
public class GetFlowCaseDetailByIdV2Command {

    private Long flowCaseId;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }
}
