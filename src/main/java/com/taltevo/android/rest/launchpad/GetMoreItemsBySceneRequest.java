/*
 * Sends a GetLaunchPadItemsBySceneCommand to /launchpad/getMoreItemsByScene and parses the reply
 * as LaunchpadGetMoreItemsBySceneRestResponse.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.ui.launchpad.LaunchpadGetMoreItemsBySceneRestResponse;

/** The items of a group that are not on the launchpad ("more"). */
public class GetMoreItemsBySceneRequest extends RestRequestBase {

    /**
     * Takes the same command type as GetLaunchPadItemsRequest, but nothing is cached here.
     */
    public GetMoreItemsBySceneRequest(Context context, GetLaunchPadItemsBySceneCommand command) {
        super(context, command);
        setApi("/launchpad/getMoreItemsByScene");
        setResponseClazz(LaunchpadGetMoreItemsBySceneRestResponse.class);
    }
}
