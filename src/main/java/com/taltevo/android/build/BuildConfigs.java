package com.taltevo.android.build;

import android.content.Context;

import com.taltevo.android.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The build's settings, read once from res/raw/build_configs.properties.
 */
public class BuildConfigs {

    private static BuildConfigs sInstance;

    public String serverBase;
    public String payServerBase;
    public String prefix;
    public String pushAccessPoints;
    public String buglyServerUrl;
    public int zlPayStyle;
    public int zlPayRecord;
    public long paymentPlatform;

    public static synchronized BuildConfigs getInstance(Context context) {
        if (sInstance == null) {
            Properties p = new Properties();
            try (InputStream in = context.getResources().openRawResource(R.raw.build_configs)) {
                p.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("build_configs unreadable", e);
            }
            BuildConfigs c = new BuildConfigs();
            c.serverBase = p.getProperty("serverBase");
            c.payServerBase = p.getProperty("payServerBase");
            c.prefix = p.getProperty("prefix");
            c.pushAccessPoints = p.getProperty("pushAccessPoints");
            c.buglyServerUrl = p.getProperty("buglyServerUrl");
            c.zlPayStyle = Integer.parseInt(p.getProperty("zlPayStyle"));
            c.zlPayRecord = Integer.parseInt(p.getProperty("zlPayRecord"));
            c.paymentPlatform = Long.parseLong(p.getProperty("paymentPlatform"));
            sInstance = c;
        }
        return sInstance;
    }
}
