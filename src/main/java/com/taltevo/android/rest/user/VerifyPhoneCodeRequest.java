/*
 * Sends a VerificationCodeCommand, the same command type SendVerificationCodeRequest uses, to the
 * verifyPhoneCode endpoint; no response class is set.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.VerificationCodeCommand;

/** Checks the verification code typed for the phone. */
public class VerifyPhoneCodeRequest extends RestRequestBase {

    public VerifyPhoneCodeRequest(Context context, VerificationCodeCommand command) {
        super(context, command);
        setApi("/user/verifyPhoneCode");
    }
}
