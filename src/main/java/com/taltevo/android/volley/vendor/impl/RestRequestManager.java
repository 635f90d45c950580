package com.taltevo.android.volley.vendor.impl;

import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.framwork.Request;

/** Sends requests on the app's queue, each under a tag that cancels it with the others of that tag. */
public class RestRequestManager {

    public static void addRequest(Request<?> request, Object tag) {
        request.setTag(tag);
        VolleyTrigger.getRequestQueue().add(request);
    }

    public static void cancelAll(Object tag) {
        VolleyTrigger.getRequestQueue().cancelAll(tag);
    }
}
