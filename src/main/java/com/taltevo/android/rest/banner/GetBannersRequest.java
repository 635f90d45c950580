/*
 * Fetches the banners for a scene, location and group. On success it writes them to BannerCache
 * before the caller's callback runs.
 */
package com.taltevo.android.rest.banner;

import android.content.Context;

import com.taltevo.android.cache.BannerCache;
import com.taltevo.android.rest.launchpad.AnswerHookRequest;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.banner.GetBannersRestResponse;
import com.taltevo.rest.ui.banner.GetBannersBySceneCommand;

/** The banners of a location and group; the answer is kept in BannerCache. */
public class GetBannersRequest extends AnswerHookRequest {

    public GetBannersRequest(Context context, GetBannersBySceneCommand command) {
        super(context, command);
        setApi("/banner/getBannersByScene");
        setResponseClazz(GetBannersRestResponse.class);
    }

    @Override
    protected void onAnswer(RestResponseBase response) {
        // Called only when a callback was set, because AnswerHookRequest hooks the answer by
        // wrapping the callback. The cache entry is keyed by the command's scene token, banner
        // location and banner group.
        GetBannersBySceneCommand command = (GetBannersBySceneCommand) getCommand();
        BannerCache.update(mContext, command.getSceneToken(), command.getBannerLocation(), command.getBannerGroup(),
                ((GetBannersRestResponse) response).getResponse());
    }
}
