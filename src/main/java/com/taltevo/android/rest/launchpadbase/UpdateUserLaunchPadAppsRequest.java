/*
 * Sends a launchpadbase UpdateUserAppsCommand to the updateUserLaunchPadApps endpoint, a different
 * path and command package from UpdateUserAppsRequest, and reads the reply as a plain
 * RestResponseBase.
 */
package com.taltevo.android.rest.launchpadbase;

import android.app.Activity;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpadbase.UpdateUserAppsCommand;

/** Saves the user's order of the launchpad's apps. */
public class UpdateUserLaunchPadAppsRequest extends RestRequestBase {

    public UpdateUserLaunchPadAppsRequest(Activity context, UpdateUserAppsCommand command) {
        super(context, command);
        setApi("/launchpad/updateUserLaunchPadApps");
        setResponseClazz(RestResponseBase.class);
    }
}
