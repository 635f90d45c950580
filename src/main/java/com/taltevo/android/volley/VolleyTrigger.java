package com.taltevo.android.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.volley.vendor.tools.NetStateHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Sets up the networking: the server every request goes to (server base + prefix), Volley's request queue with its
 * disk cache, the network state, and what requests send along (user agent, device id) or log.
 * {@link #initialize} may run again, e.g. to point the app at another server; the old queue is stopped.
 */
public class VolleyTrigger {

    private static final String TAG = "VolleyTrigger";

    private static Context sContext;
    private static String sServerBase;
    private static String sPrefix;
    private static NetStateHelper sNetHelper;
    private static RequestQueue sRequestQueue;
    private static String sUserAgent;
    private static String sDeviceId;
    private static String sLogWriteOutPath;
    private static boolean sDebuggable;

    public static synchronized void initialize(Context context, String serverBase, String prefix, File cacheDir,
                                               NetStateHelper netStateHelper) {
        sContext = context.getApplicationContext();
        sServerBase = serverBase;
        sPrefix = prefix == null ? "" : prefix;
        sNetHelper = netStateHelper;
        if (sRequestQueue != null) {
            sRequestQueue.stop();
        }
        if (cacheDir == null) {
            cacheDir = new File(sContext.getCacheDir(), "volley");
        }
        sRequestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        sRequestQueue.start();
    }

    public static Context getContext() {
        return sContext;
    }

    public static NetStateHelper getNetHelper() {
        return sNetHelper;
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            throw new IllegalStateException("VolleyTrigger.initialize has not run");
        }
        return sRequestQueue;
    }

    /** The url of a server api path, e.g. "/user/getUserInfo". */
    public static String getUrl(String api) {
        return sServerBase + sPrefix + api;
    }

    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    public static String getUserAgent() {
        return sUserAgent;
    }

    public static void setDeviceId(String deviceId) {
        sDeviceId = deviceId;
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    /** The folder, relative to the app's files dir, where a debuggable build writes its request log. */
    public static void setLogWriteOutPath(String path) {
        sLogWriteOutPath = path;
    }

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
        VolleyLog.DEBUG = debuggable;
    }

    /** Logs one line of network traffic when debuggable: to the log and to the request log file. */
    public static void log(String line) {
        if (!sDebuggable) {
            return;
        }
        ELog.d(TAG, line);
        if (sLogWriteOutPath == null || sContext == null) {
            return;
        }
        File dir = new File(sContext.getFilesDir(), sLogWriteOutPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (Writer writer = new FileWriter(new File(dir, "volley.log"), true)) {
            writer.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (IOException e) {
            ELog.w(TAG, "request log: " + e);
        }
    }
}
