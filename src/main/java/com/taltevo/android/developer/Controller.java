package com.taltevo.android.developer;

/**
 * Developer settings: where the request log is written (relative to the app's files dir).
 */
public class Controller {

    public static String OUT_PATH_BASE_LOG = "log";
}
