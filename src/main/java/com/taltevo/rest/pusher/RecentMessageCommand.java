package com.taltevo.rest.pusher;

/**
 * Asks the push server for a device's recent messages: at most count of them after anchor (null: from where the
 * device last stopped).
 */
public class RecentMessageCommand {

    private Integer count;
    private Long anchor;
    private Integer namespaceId;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getAnchor() {
        return anchor;
    }

    public void setAnchor(Long anchor) {
        this.anchor = anchor;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
