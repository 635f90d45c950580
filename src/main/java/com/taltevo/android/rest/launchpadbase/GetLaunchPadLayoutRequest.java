/*
 * Wraps a GetLaunchPadLayoutCommand in a call to the launchpad getLaunchPadLayout endpoint.
 */
package com.taltevo.android.rest.launchpadbase;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpad.GetLaunchPadLayoutCommand;
import com.taltevo.rest.launchpadbase.GetLaunchPadLayoutRestResponse;

/** A layout by its id. */
public class GetLaunchPadLayoutRequest extends RestRequestBase {

    public GetLaunchPadLayoutRequest(Context context, GetLaunchPadLayoutCommand command) {
        super(context, command);
        setApi("/launchpad/getLaunchPadLayout");
        // The reply is parsed into GetLaunchPadLayoutRestResponse instead of the base response
        // type.
        setResponseClazz(GetLaunchPadLayoutRestResponse.class);
    }
}
