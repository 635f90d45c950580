/*
 * Puts an UpdateRemindStatusResponse, holding the changed reminder and any follow-up one, inside
 * the RestResponseBase envelope.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;

/** The server's answer to UpdateRemindStatusCommand. */
public class UpdateRemindStatusRestResponse extends RestResponseBase {

    private UpdateRemindStatusResponse response;

    public UpdateRemindStatusResponse getResponse() {
        return response;
    }

    public void setResponse(UpdateRemindStatusResponse response) {
        this.response = response;
    }
}
