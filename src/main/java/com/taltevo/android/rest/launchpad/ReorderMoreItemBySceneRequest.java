/*
 * Builds the REST call that posts a ReorderLaunchPadItemBySceneCommand to the launchpad
 * reorderMoreItemByScene endpoint and reads the reply as a plain RestResponseBase.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.launchpad.ReorderLaunchPadItemBySceneCommand;

/** Saves the order of the items under "more". */
public class ReorderMoreItemBySceneRequest extends RestRequestBase {

    public ReorderMoreItemBySceneRequest(Context context, ReorderLaunchPadItemBySceneCommand command) {
        super(context, command);
        setApi("/launchpad/reorderMoreItemByScene");
        setResponseClazz(RestResponseBase.class);
    }
}
