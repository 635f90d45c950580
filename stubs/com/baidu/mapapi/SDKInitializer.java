/*
 * Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.lbsyun:BaiduMapSDK_Map, not served).
 * Map SDKs are not rebuilt: initialising loads no native library and asks no server for a key.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
