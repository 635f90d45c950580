package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/** The newest layout of a name in the scene. */
public class GetLastLaunchPadLayoutByVersionCodeRequest extends RestRequestBase {

    public GetLastLaunchPadLayoutByVersionCodeRequest(Context context, com.taltevo.rest.ui.launchpad.GetLaunchPadLayoutBySceneCommand command) {
        super(context, command);
        setApi("/launchpad/getLastLaunchPadLayoutByVersionCode");
        setResponseClazz(com.taltevo.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRestResponse.class);
    }
}
