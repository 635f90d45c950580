/*
 * Posts a ChangePasswordCommand to the user changePassword endpoint; it sets no response class of
 * its own.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ChangePasswordCommand;

/** Changes the user's password. */
public class ChangePasswordRequest extends RestRequestBase {

    public ChangePasswordRequest(Context context, ChangePasswordCommand command) {
        super(context, command);
        setApi("/user/changePassword");
    }
}
