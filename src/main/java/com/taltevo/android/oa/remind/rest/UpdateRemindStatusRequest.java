/*
 * Configures a RestRequestBase with the status command, the /remind/updateRemindStatus path, and
 * UpdateRemindStatusRestResponse as the class the reply is read into.
 */
package com.taltevo.android.oa.remind.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.UpdateRemindStatusCommand;
import com.taltevo.rest.remind.UpdateRemindStatusRestResponse;

/** Marks a reminder done or to do again. */
public class UpdateRemindStatusRequest extends RestRequestBase {

    public UpdateRemindStatusRequest(Context context, UpdateRemindStatusCommand command) {
        super(context, command);
        setApi("/remind/updateRemindStatus");
        setResponseClazz(UpdateRemindStatusRestResponse.class);
    }
}
