package com.taltevo.rest.user;

/** Logs a user on with the account (a phone) and the password. */
public class LogonCommand {

    private String userIdentifier;
    private String password;

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
