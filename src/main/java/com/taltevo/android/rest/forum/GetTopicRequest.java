/*
 * Sends a GetTopicCommand to /forum/getTopic and parses the reply as GetTopicRestResponse.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.GetTopicRestResponse;

/** One forum post by its id. */
public class GetTopicRequest extends RestRequestBase {

    /**
     * The command is passed to the base as given; no answer handling is added.
     */
    public GetTopicRequest(Context context, GetTopicCommand command) {
        super(context, command);
        setApi("/forum/getTopic");
        setResponseClazz(GetTopicRestResponse.class);
    }
}
