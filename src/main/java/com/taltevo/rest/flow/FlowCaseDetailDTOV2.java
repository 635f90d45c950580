/*
 * Plain data holder for a workflow case together with the buttons available at its current node.
 * It is the payload of GetFlowCaseDetailByIdV2RestResponse.
 */
package com.taltevo.rest.flow;

import java.util.List;

/**
 * A workflow case: its module, the business JSON (customObject), the current node's parameters and its buttons.
 */
public class FlowCaseDetailDTOV2 {

    private Long id;
    private Long moduleId;
    /**
     * An unparsed JSON string, left for the module's own code to read.
     */
    private String customObject;
    private String currNodeParams;
    /**
     * Each button's flowStepType string maps through FlowStepType.fromCode, case ignored, to
     * NO_STEP, REMINDER_STEP or SUPERVISE, and to null for any other text; the list itself may be
     * null.
     */
    private List<FlowButtonDTO> buttons;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getCustomObject() {
        return customObject;
    }

    public void setCustomObject(String customObject) {
        this.customObject = customObject;
    }

    public String getCurrNodeParams() {
        return currNodeParams;
    }

    public void setCurrNodeParams(String currNodeParams) {
        this.currNodeParams = currNodeParams;
    }

    public List<FlowButtonDTO> getButtons() {
        return buttons;
    }
}
