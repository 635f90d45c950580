/*
 * Typed REST reply for a logon, carrying the UserLogonDTO with uid and login token as its payload.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class LogonRestResponse extends RestResponseBase {

    private UserLogonDTO response;

    public UserLogonDTO getResponse() {
        return response;
    }

    public void setResponse(UserLogonDTO response) {
        this.response = response;
    }
}
