package com.taltevo.android.sdk.map;

/** One answer of MapHelper.locate: the locate type (Baidu's BDLocation types) and the position. */
public class LocationMsg {
    private final int locateType;
    private final double latitude;
    private final double longitude;

    public LocationMsg(int locateType, double latitude, double longitude) {
        this.locateType = locateType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocateType() {
        return locateType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
