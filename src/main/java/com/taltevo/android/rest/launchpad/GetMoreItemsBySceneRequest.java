package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/** The items of a group that are not on the launchpad ("more"). */
public class GetMoreItemsBySceneRequest extends RestRequestBase {

    public GetMoreItemsBySceneRequest(Context context, com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand command) {
        super(context, command);
        setApi("/launchpad/getMoreItemsByScene");
        setResponseClazz(com.taltevo.rest.ui.launchpad.LaunchpadGetMoreItemsBySceneRestResponse.class);
    }
}
