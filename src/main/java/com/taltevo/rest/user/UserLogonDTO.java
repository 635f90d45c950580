package com.taltevo.rest.user;

/** A logon's answer: the user's id and the session token the next commands carry. */
public class UserLogonDTO {

    private Long uid;
    private String loginToken;

    public Long getUid() {
        return uid;
    }

    public String getLoginToken() {
        return loginToken;
    }
}
