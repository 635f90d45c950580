/*
 * Pairs a case id with free-text content, storing both as given and checking neither for null or
 * length.
 */
package com.taltevo.rest.servicealliance;

/**
 * A new event of a service-alliance case: what happened.
 */
public class AddServiceAllianceEventCommand {

    /**
     * Id of the case that the new event belongs to.
     */
    private Long serviceAllianceId;
    private String content;

    public Long getServiceAllianceId() {
        return serviceAllianceId;
    }

    public void setServiceAllianceId(Long serviceAllianceId) {
        this.serviceAllianceId = serviceAllianceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
