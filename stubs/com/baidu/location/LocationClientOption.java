/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location, not served).
 */
package com.baidu.location;

public class LocationClientOption {
    String coorType = "gcj02";
    boolean openGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
