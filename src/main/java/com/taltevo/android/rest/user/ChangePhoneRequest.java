package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ChangePhoneCommand;
import com.taltevo.rest.user.GetUserInfoRestResponse;

/** Changes the user's phone; the answer is the user with the new phone. */
public class ChangePhoneRequest extends RestRequestBase {

    public ChangePhoneRequest(Context context, ChangePhoneCommand command) {
        super(context, command);
        setApi("/user/changePhone");
        setResponseClazz(GetUserInfoRestResponse.class);
    }
}
