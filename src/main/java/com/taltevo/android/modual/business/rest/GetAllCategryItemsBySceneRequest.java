/*
 * A request that sends the given command and parses the reply as the all-categories response.
 */
package com.taltevo.android.modual.business.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.ui.launchpad.LaunchpadGetAllCategryItemsBySceneRestResponse;

/** Every item of a group and location, by category (the app management screen). */
public class GetAllCategryItemsBySceneRequest extends RestRequestBase {

    public GetAllCategryItemsBySceneRequest(Context context, GetLaunchPadItemsBySceneCommand command) {
        super(context, command);
        // The API path and the response class set here decide where the command goes and how the
        // reply is parsed.
        setApi("/launchpad/getAllCategryItemsByScene");
        setResponseClazz(LaunchpadGetAllCategryItemsBySceneRestResponse.class);
    }
}
