package com.taltevo.rest.ui.forum;

/**
 * A topic filter (scope or category) of the forum.
 */
public class TopicFilterDTO {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
