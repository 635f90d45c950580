/*
 * Exposes a location lookup to page scripts. getLocation first checks the location permission; if
 * it is missing, it posts a permission request event and parks the caller's context in a field.
 * When a matching granted event arrives on the main thread, the parked context is taken out and
 * the lookup runs again. With permission, a MapHelper locate call runs behind a progress
 * indicator, and its listener replies with latitude and longitude or with an error code built from
 * the locate type. The instance registers with the default EventBus at construction and
 * unregisters when recycled.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.R;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.JsLocateErrorCode;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.event.PermissionEvent;
import com.taltevo.android.browser.event.PermissionGrantedEvent;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.tools.PermissionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationApi extends ApiWrapper {

    /**
     * Holds only the one context that is waiting for a permission grant, so a second call made
     * before the grant overwrites the first.
     */
    private JsContext jsContext;

    public LocationApi(FeatureProxy featureProxy) {
        super(featureProxy);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onRecycle() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onRecycle();
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void getLocation(final JsContext jsContext) {

        // Request code 1 must match the code checked in onPermissionGrantedEvent, or the parked
        // call is never resumed.
        if(!PermissionUtils.hasPermissionForLocation(getActivity())) {
            EventBus.getDefault().post(new PermissionEvent(1));
            this.jsContext = jsContext;
            return;
        }

        //参数“wgs84”:GPS坐标，“bd09ll”:百度坐标，“gcj02”:国测局坐标
        String coorType = jsContext.getArg().optString("type", "wgs84");
        MapHelper mapHelper = new MapHelper(getActivity());
        showProgress(R.string.locating);
        mapHelper.setCoorType(coorType);
        mapHelper.locate(new LocateResultListener() {
            @Override
            public void locateResult(final LocationMsg locationMsg) {
                // The progress indicator is hidden before branching, so both success and failure
                // clear it.
                hideProgress();
                // Locate types 61, 65, 66, 68 and 161 are answered with coordinates; any other
                // type is turned into an error code by JsLocateErrorCode and sent through fail.
                switch (locationMsg.getLocateType()) {
                    // 定位成功的类型
                    case 61:
                    case 65:
                    case 66:
                    case 68:
                    case 161:
                        jsContext.success(return4GetLocation(locationMsg.getLatitude(), locationMsg.getLongitude()));
                        break;
                    default:
                        jsContext.fail(return4GetLocationFailed(JsLocateErrorCode.generateErrorCode(locationMsg.getLocateType())));
                        break;
                }
            }
        });
    }

    /**
     * Builds {"latitude":..,"longitude":..}; org.json rejects NaN or infinite doubles, and that
     * exception is only printed, leaving the key out of the reply.
     */
    public JSONObject return4GetLocation(double latitude, double longitude) {
        JSONObject result = new JSONObject();
        try {
            result.put("latitude", latitude);
            result.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public JSONObject return4GetLocationFailed(int errCode) {
        JSONObject result = new JSONObject();
        try {
            result.put("errCode", errCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
        if (event == null) {
            return;
        }

        if (event.requestCode == 1 && jsContext != null) {
            // The field is cleared before the retry so a later grant event with code 1 cannot
            // resend an answered context; if the permission is still missing, getLocation parks it
            // again.
            JsContext waiting = jsContext;
            jsContext = null;
            getLocation(waiting);
        }
    }
}
