package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.VerificationCodeCommand;

/** Asks the server to send a verification code to the phone (the user's own, or a new one no other user has). */
public class SendVerificationCodeRequest extends RestRequestBase {

    public SendVerificationCodeRequest(Context context, VerificationCodeCommand command) {
        super(context, command);
        setApi("/user/sendVerificationCode");
    }
}
