package com.taltevo.rest.user;

/** A phone and the verification code sent to it (none when asking for one to be sent). */
public class VerificationCodeCommand {

    private String phone;
    private String code;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
