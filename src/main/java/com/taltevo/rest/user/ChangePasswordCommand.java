/*
 * Request body for changing a password. Both fields are plain strings that stay null until set,
 * and nothing here checks or compares them.
 */
package com.taltevo.rest.user;

/** Changes the user's password, given the old one. */
public class ChangePasswordCommand {

    private String oldPassword;
    private String newPassword;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
