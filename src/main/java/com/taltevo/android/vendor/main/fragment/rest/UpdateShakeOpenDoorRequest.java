/*
 * Binds an UpdateShakeOpenDoorCommand to the /user/updateShakeOpenDoor endpoint of
 * RestRequestBase.
 */
package com.taltevo.android.vendor.main.fragment.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.UpdateShakeOpenDoorCommand;

/** Saves the user's shake-to-open-door switch. */
public class UpdateShakeOpenDoorRequest extends RestRequestBase {

    public UpdateShakeOpenDoorRequest(Context context, UpdateShakeOpenDoorCommand command) {
        super(context, command);
        // The path is set after super(), so it applies to the request built with this command.
        setApi("/user/updateShakeOpenDoor");
    }
}
