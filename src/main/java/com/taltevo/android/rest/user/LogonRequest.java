package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.rest.user.LogonRestResponse;

/** Logs the user on; the answer holds the uid and the new session's token. */
public class LogonRequest extends RestRequestBase {

    public LogonRequest(Context context, LogonCommand command) {
        super(context, command);
        setApi("/user/logon");
        setResponseClazz(LogonRestResponse.class);
    }
}
