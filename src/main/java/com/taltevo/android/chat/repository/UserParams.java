package com.taltevo.android.chat.repository;

/**
 * The user's personal parameters handed to the voice engine with UserData (pers_param).
 */
public class UserParams {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
