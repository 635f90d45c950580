/*
 * Sends a delete-item command to the launchpad API and expects only the base response. It carries
 * the LaunchpadItem so that the callback can tell which item was removed.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.launchpad.DeleteLaunchPadItemBySceneCommand;

/** Deletes an item from the launchpad; keeps the item it is about for the caller. */
public class DeleteLaunchPadItemBySceneRequest extends RestRequestBase {

    /**
     * Not sent to the server; it is only handed back through getLaunchpadItem.
     */
    private final LaunchpadItem mLaunchpadItem;

    public DeleteLaunchPadItemBySceneRequest(Context context, DeleteLaunchPadItemBySceneCommand command, LaunchpadItem item) {
        super(context, command);
        mLaunchpadItem = item;
        setApi("/launchpad/deleteLaunchPadItemByScene");
        setResponseClazz(RestResponseBase.class);
    }

    public LaunchpadItem getLaunchpadItem() {
        return mLaunchpadItem;
    }
}
