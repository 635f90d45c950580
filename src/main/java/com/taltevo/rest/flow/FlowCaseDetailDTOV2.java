package com.taltevo.rest.flow;

/**
 * A workflow case: its module, the business JSON (customObject) and the current node's parameters.
 */
public class FlowCaseDetailDTOV2 {

    private Long id;
    private Long moduleId;
    private String customObject;
    private String currNodeParams;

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
}
