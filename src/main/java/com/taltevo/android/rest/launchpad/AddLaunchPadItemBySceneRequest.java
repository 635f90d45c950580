/*
 * Sends an add-item command to the launchpad API and expects only the base response. It carries
 * the LaunchpadItem so that the callback knows which item the answer belongs to.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.launchpad.AddLaunchPadItemBySceneCommand;

/** Adds an item to the launchpad; keeps the item it is about for the caller. */
public class AddLaunchPadItemBySceneRequest extends RestRequestBase {

    /**
     * Not sent to the server; it is only handed back through getLaunchpadItem.
     */
    private final LaunchpadItem mLaunchpadItem;

    public AddLaunchPadItemBySceneRequest(Context context, AddLaunchPadItemBySceneCommand command, LaunchpadItem item) {
        super(context, command);
        mLaunchpadItem = item;
        setApi("/launchpad/addLaunchPadItemByScene");
        setResponseClazz(RestResponseBase.class);
    }

    public LaunchpadItem getLaunchpadItem() {
        return mLaunchpadItem;
    }
}
