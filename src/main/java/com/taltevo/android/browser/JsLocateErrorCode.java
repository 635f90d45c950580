package com.taltevo.android.browser;

/**
 * The errCode a page gets for a failed location (LocationApi), from the locate type of the
 * location source (Baidu's BDLocation types).
 */
public class JsLocateErrorCode {
    /** No position could be found (62: no fix, no permission or no provider). */
    public static final int NO_POSITION = 1;
    /** The network failed (63, 67). */
    public static final int NETWORK = 2;
    /** The location server failed or refused the key (162, 167, 505). */
    public static final int SERVER = 3;
    public static final int UNKNOWN = 9;

    public static int generateErrorCode(int locateType) {
        switch (locateType) {
            case 62:
                return NO_POSITION;
            case 63:
            case 67:
                return NETWORK;
            case 162:
            case 167:
            case 505:
                return SERVER;
            default:
                return UNKNOWN;
        }
    }
}
