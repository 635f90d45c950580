/*
 * Sends the reorder command to /launchpad/reorderLaunchPadItemByScene and expects only the base
 * response.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.launchpad.ReorderLaunchPadItemBySceneCommand;

/** Saves the order of the launchpad's items. */
public class ReorderLaunchPadItemBySceneRequest extends RestRequestBase {

    /**
     * The API path and response class are fixed here; no answer handling is added.
     */
    public ReorderLaunchPadItemBySceneRequest(Context context, ReorderLaunchPadItemBySceneCommand command) {
        super(context, command);
        setApi("/launchpad/reorderLaunchPadItemByScene");
        setResponseClazz(RestResponseBase.class);
    }
}
