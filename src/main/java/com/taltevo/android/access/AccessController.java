package com.taltevo.android.access;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.user.account.LogonActivity;

/** Checks a feature's Access before it is used. */
public class AccessController {

    /**
     * @return whether the user has the access; when not, the screen that grants it is opened (for AUTH, the
     * logon screen)
     */
    public static boolean verify(Context context, Access access) {
        switch (access) {
            case AUTH:
                if (LocalPreferences.isLoggedIn(context)) {
                    return true;
                }
                LogonActivity.actionActivity(context);
                return false;
            default:
                return false;
        }
    }
}
