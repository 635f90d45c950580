/*
 * Builds a flat JSON object of device, network and app version fields and passes it to the
 * JavaScript caller. track is the bridge entry point and runs on the UI thread. It hands the
 * result of returnTrackInfo to the context's success callback. returnTrackInfo reads every value
 * fresh on each call, so nothing is cached.
 */
package com.taltevo.android.browser.jssdk;

import android.os.Build;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.VersionController;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.tools.NetStateHelper;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackApi extends ApiWrapper {

    public TrackApi(FeatureProxy proxy) {
        super(proxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void track(JsContext jsContext) {
        jsContext.success(returnTrackInfo());
    }

    /**
     * A JSONException from any put is only logged, so the caller gets whatever keys were added
     * before the failure.
     */
    public JSONObject returnTrackInfo() {
        JSONObject trackInfo = new JSONObject();
        try {
            trackInfo.put("namespaceId", 999925);
            trackInfo.put("platform", "Android");
            trackInfo.put("systemVersion", Build.VERSION.RELEASE);
            trackInfo.put("model", Build.MODEL);

            trackInfo.put("mac", NetStateHelper.getIpAddress(getContext()));
            trackInfo.put("deviceId", StaticUtils.getIMEI());
            trackInfo.put("networkType", new NetHelper(getContext()).getCurrentNetworkType());

            trackInfo.put("appVersion", StaticUtils.getVersion());
            // The ".0" pattern keeps exactly one fractional digit, so a version of 3.14 is sent as
            // "3.1".
            trackInfo.put("webVersion", new DecimalFormat(".0").format(VersionController.get(getContext()).getCurrentVersion()));
            trackInfo.put("realm", "Android_JinMao");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return trackInfo;
    }
}
