/*
 * Sends a GetLaunchPadLayoutBySceneCommand to /launchpad/getLastLaunchPadLayoutByVersionCode and
 * parses the reply as GetLastLaunchPadLayoutByVersionCodeRestResponse.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRestResponse;
import com.taltevo.rest.ui.launchpad.GetLaunchPadLayoutBySceneCommand;

/** The newest layout of a name in the scene. */
public class GetLastLaunchPadLayoutByVersionCodeRequest extends RestRequestBase {

    /**
     * The API path and response class are fixed here for every request built.
     */
    public GetLastLaunchPadLayoutByVersionCodeRequest(Context context, GetLaunchPadLayoutBySceneCommand command) {
        super(context, command);
        setApi("/launchpad/getLastLaunchPadLayoutByVersionCode");
        setResponseClazz(GetLastLaunchPadLayoutByVersionCodeRestResponse.class);
    }
}
