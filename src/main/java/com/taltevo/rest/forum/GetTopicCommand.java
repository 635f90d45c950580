package com.taltevo.rest.forum;

/** Asks for one forum post (topic) by its id. */
public class GetTopicCommand {
    private Long topicId;

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }
}
