package com.taltevo.android.chat.repository.ping;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;

/**
 * Requests of the HTTP test screen. DaggerAppComponent builds it.
 */
public class HttpTestRepo {
    private final Context mContext;

    @Inject
    public HttpTestRepo(Context context) {
        mContext = context;
    }

    /** Requests the URL (blocking; call it off the main thread) and tells its status and time, or why it failed. */
    public String request(String url) {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            return "HTTP " + code + "，" + (System.currentTimeMillis() - start) + "ms";
        } catch (Exception e) {
            return "失败：" + e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
