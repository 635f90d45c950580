/*
 * Fetches launchpad items for a scene and item location. On success it stores them in
 * LaunchPadItemsCache, keyed in part by an instance config string that the caller supplies.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.cache.LaunchPadItemsCache;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLaunchPadItemsCommandResponse;
import com.taltevo.rest.launchpad.GetLaunchPadItemsRestResponse;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;

/** The launchpad items of a group and location; the answer is kept in LaunchPadItemsCache. */
public class GetLaunchPadItemsRequest extends AnswerHookRequest {

    /**
     * Not part of the command; it serves only as part of the cache key.
     */
    private final String mInstanceConfig;

    public GetLaunchPadItemsRequest(Context context, GetLaunchPadItemsBySceneCommand command, String instanceConfig) {
        super(context, command);
        mInstanceConfig = instanceConfig;
        setApi("/launchpad/getLaunchPadItemsByScene");
        setResponseClazz(GetLaunchPadItemsRestResponse.class);
    }

    @Override
    protected void onAnswer(RestResponseBase response) {
        GetLaunchPadItemsBySceneCommand command = (GetLaunchPadItemsBySceneCommand) getCommand();
        GetLaunchPadItemsCommandResponse answer = ((GetLaunchPadItemsRestResponse) response).getResponse();
        LaunchPadItemsCache.update(mContext, command.getSceneToken(), command.getItemLocation(), mInstanceConfig,
                answer == null ? null : answer.getLaunchPadItems());
    }
}
