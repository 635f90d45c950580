package com.taltevo.rest.user;

/** Changes the user's phone to the new phone (with the code sent to it), given the code sent to the old one. */
public class ChangePhoneCommand extends VerificationCodeCommand {

    private String oldCode;

    public String getOldCode() {
        return oldCode;
    }

    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
    }
}
