/*
 * Sends an AddServiceAllianceEventCommand to /serviceAlliance/addEvent and parses the answer as a
 * bare RestResponseBase. ServiceAllianceNewEventFragment sends it and closes on completion.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.servicealliance.AddServiceAllianceEventCommand;

/** Adds an event to a service-alliance case. */
public class AddServiceAllianceEventRequest extends RestRequestBase {

    public AddServiceAllianceEventRequest(Context context, AddServiceAllianceEventCommand command) {
        super(context, command);
        setApi("/serviceAlliance/addEvent");
        setResponseClazz(RestResponseBase.class);
    }
}
