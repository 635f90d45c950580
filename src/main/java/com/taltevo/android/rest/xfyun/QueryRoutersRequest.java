package com.taltevo.android.rest.xfyun;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.xfyun.QueryRoutersRestResponse;

/** Asks for the voice assistant's quick-service routers, one per type that has one. */
public class QueryRoutersRequest extends RestRequestBase {

    public QueryRoutersRequest(Context context) {
        super(context);
        setApi("/xfyun/queryRouters");
        setResponseClazz(QueryRoutersRestResponse.class);
    }
}
