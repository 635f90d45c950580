package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/** Saves the order of the items under "more". */
public class ReorderMoreItemBySceneRequest extends RestRequestBase {

    public ReorderMoreItemBySceneRequest(Context context, com.taltevo.rest.ui.launchpad.ReorderLaunchPadItemBySceneCommand command) {
        super(context, command);
        setApi("/launchpad/reorderMoreItemByScene");
        setResponseClazz(com.taltevo.rest.RestResponseBase.class);
    }
}
