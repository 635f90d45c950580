package com.taltevo.android.rest.launchpadbase;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/** A layout by its id. */
public class GetLaunchPadLayoutRequest extends RestRequestBase {

    public GetLaunchPadLayoutRequest(Context context, com.taltevo.rest.launchpad.GetLaunchPadLayoutCommand command) {
        super(context, command);
        setApi("/launchpad/getLaunchPadLayout");
        setResponseClazz(com.taltevo.rest.launchpadbase.GetLaunchPadLayoutRestResponse.class);
    }
}
