package com.taltevo.android.sdk.map;

import android.app.Activity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Locates the device once through the Baidu location SDK, in the coordinate type asked for
 * ("wgs84", "bd09ll" or "gcj02").
 */
public class MapHelper {
    private final Activity activity;
    private String coorType = "bd09ll";

    public MapHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** The answer comes once to the listener, on the main thread. */
    public void locate(final LocateResultListener listener) {
        final LocationClient client = new LocationClient(activity);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType(coorType);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.unRegisterLocationListener(this);
                client.stop();
                if (listener != null) {
                    listener.locateResult(new LocationMsg(location.getLocType(), location.getLatitude(), location.getLongitude()));
                }
            }
        });
        client.start();
    }
}
