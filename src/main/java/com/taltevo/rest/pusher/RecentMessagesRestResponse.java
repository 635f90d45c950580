/*
 * Wraps one RecentMessagesResponse page in the common RestResponseBase envelope; the page stays
 * null until set.
 */
package com.taltevo.rest.pusher;

import com.taltevo.rest.RestResponseBase;

public class RecentMessagesRestResponse extends RestResponseBase {

    private RecentMessagesResponse response;

    public RecentMessagesResponse getResponse() {
        return response;
    }

    public void setResponse(RecentMessagesResponse response) {
        this.response = response;
    }
}
