/*
 * Extends RestResponseBase with a single post as its payload, stored as given and null until set.
 */
package com.taltevo.rest.forum;

public class GetTopicRestResponse extends com.taltevo.rest.RestResponseBase {
    private PostDTO response;

    public PostDTO getResponse() {
        return response;
    }

    public void setResponse(PostDTO response) {
        this.response = response;
    }
}
