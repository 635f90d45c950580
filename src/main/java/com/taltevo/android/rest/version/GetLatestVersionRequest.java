/*
 * Calls the getLatestVersion endpoint with only a context and no command, and parses the reply as
 * GetLatestVersionRestResponse.
 */
package com.taltevo.android.rest.version;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.version.GetLatestVersionRestResponse;

/** Asks for the latest released version of the app. */
public class GetLatestVersionRequest extends RestRequestBase {

    public GetLatestVersionRequest(Context context) {
        super(context);
        setApi("/version/getLatestVersion");
        setResponseClazz(GetLatestVersionRestResponse.class);
    }
}
