/*
 * Sends the command to /group/listPublicGroups and parses the reply as
 * ListPublicGroupsRestResponse.
 */
package com.taltevo.android.rest.group;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;

/** Asks for the public clubs the user has joined. */
public class ListPublicGroupsRequest extends RestRequestBase {

    /**
     * The API path and response class are fixed here for every request built.
     */
    public ListPublicGroupsRequest(Context context, ListPublicGroupCommand command) {
        super(context, command);
        setApi("/group/listPublicGroups");
        setResponseClazz(ListPublicGroupsRestResponse.class);
    }
}
