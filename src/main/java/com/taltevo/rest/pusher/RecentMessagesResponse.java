package com.taltevo.rest.pusher;

import com.taltevo.rest.messaging.DeviceMessage;

import java.util.List;

/**
 * One page of recent messages; anchor is where the next page starts, null on the last page.
 */
public class RecentMessagesResponse {

    private List<DeviceMessage> messages;
    private Long anchor;

    public List<DeviceMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<DeviceMessage> messages) {
        this.messages = messages;
    }

    public Long getAnchor() {
        return anchor;
    }

    public void setAnchor(Long anchor) {
        this.anchor = anchor;
    }
}
