/*
 * Holds a single UserParams value, which starts as null, behind a plain getter and setter, and
 * gets its textual form from StringHelper.
 */
package com.taltevo.android.chat;

import com.taltevo.android.chat.repository.UserParams;
import com.taltevo.util.StringHelper;

public class UserData {

    private UserParams userparams;

    public UserParams getUserparams() {
        return userparams;
    }

    public void setUserparams(UserParams userparams) {
        this.userparams = userparams;
    }

    @Override
    public String toString(){
        // Passes the whole object to StringHelper, so the output depends on how that helper
        // handles the userparams field.
        return StringHelper.toJsonString(this);
    }
}
