package com.taltevo.android.rest.statistics;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.statistics.UploadStatEventsCommand;

/** Uploads recorded usage events; the server keeps them under the device. */
public class UploadStatEventsRequest extends RestRequestBase {

    public UploadStatEventsRequest(Context context, UploadStatEventsCommand command) {
        super(context, command);
        setApi("/stat/uploadEvents");
    }
}
