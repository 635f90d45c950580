package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.appurl.GetAppInfoCommand;
import com.taltevo.rest.appurl.GetAppInfoRestResponse;

/** Asks for the app's share information (name, description, download link, logo). */
public class GetAppInfoRequest extends RestRequestBase {

    public GetAppInfoRequest(Context context, GetAppInfoCommand command) {
        super(context, command);
        setApi("/appUrl/getAppInfo");
        setResponseClazz(GetAppInfoRestResponse.class);
    }
}
