/*
 * Sends the command to /launchpad/listLaunchPadApps and parses the reply as
 * ListLaunchPadAppsRestResponse.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpad.ListLaunchPadAppsCommand;
import com.taltevo.rest.launchpad.ListLaunchPadAppsRestResponse;

/** The apps of a standard navigator group, in the user's order. */
public class ListLaunchPadAppsRequest extends RestRequestBase {

    /**
     * The API path and response class are fixed here for every request built.
     */
    public ListLaunchPadAppsRequest(Context context, ListLaunchPadAppsCommand command) {
        super(context, command);
        setApi("/launchpad/listLaunchPadApps");
        setResponseClazz(ListLaunchPadAppsRestResponse.class);
    }
}
