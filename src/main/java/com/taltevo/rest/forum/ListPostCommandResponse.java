/*
 * One page of posts together with the anchor for the following page.
 */
package com.taltevo.rest.forum;

import java.util.List;

public class ListPostCommandResponse {
    private List<PostDTO> posts;
    /**
     * Same Long type as pageAnchor in both topic query commands, so it can be copied into them
     * unchanged.
     */
    private Long nextPageAnchor;

    public List<PostDTO> getPosts() {
        return posts;
    }

    public void setPosts(List<PostDTO> posts) {
        this.posts = posts;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
