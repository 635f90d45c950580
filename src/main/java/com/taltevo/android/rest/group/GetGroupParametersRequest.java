/*
 * Sends the command to /group/getGroupParameters and parses the reply as
 * GetGroupParametersRestResponse.
 */
package com.taltevo.android.rest.group;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GetGroupParametersCommand;
import com.taltevo.rest.group.GetGroupParametersRestResponse;

/** Asks for the club settings (ClubHelper flags). */
public class GetGroupParametersRequest extends RestRequestBase {

    /**
     * The API path and response class are fixed here for every request built.
     */
    public GetGroupParametersRequest(Context context, GetGroupParametersCommand command) {
        super(context, command);
        setApi("/group/getGroupParameters");
        setResponseClazz(GetGroupParametersRestResponse.class);
    }
}
