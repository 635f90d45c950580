package com.taltevo.rest.flow;

/**
 * A button of a workflow step: its name, its step type (FlowStepType code) and its JSON parameters.
 */
public class FlowButtonDTO {

    private String buttonName;
    private String flowStepType;
    private String param;

    public String getButtonName() {
        return buttonName;
    }

    public String getFlowStepType() {
        return flowStepType;
    }

    public void setFlowStepType(String flowStepType) {
        this.flowStepType = flowStepType;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
