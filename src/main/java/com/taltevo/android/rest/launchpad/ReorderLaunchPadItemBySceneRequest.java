package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/** Saves the order of the launchpad's items. */
public class ReorderLaunchPadItemBySceneRequest extends RestRequestBase {

    public ReorderLaunchPadItemBySceneRequest(Context context, com.taltevo.rest.ui.launchpad.ReorderLaunchPadItemBySceneCommand command) {
        super(context, command);
        setApi("/launchpad/reorderLaunchPadItemByScene");
        setResponseClazz(com.taltevo.rest.RestResponseBase.class);
    }
}
