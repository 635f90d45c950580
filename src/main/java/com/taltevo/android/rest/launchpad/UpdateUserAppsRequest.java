package com.taltevo.android.rest.launchpad;

import android.app.Activity;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.UpdateUserAppsCommand;

/** Saves the user's order of a navigator group's items (launchpad type 2). */
public class UpdateUserAppsRequest extends RestRequestBase {

    public UpdateUserAppsRequest(Activity context, UpdateUserAppsCommand command) {
        super(context, command);
        setApi("/launchpad/updateUserApps");
        setResponseClazz(RestResponseBase.class);
    }
}
