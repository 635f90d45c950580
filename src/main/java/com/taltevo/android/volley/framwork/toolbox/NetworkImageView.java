package com.taltevo.android.volley.framwork.toolbox;

import android.content.Context;
import android.util.AttributeSet;

/** Volley's image view that loads its picture from a url, with the project's display {@link Config}. */
public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {

    /** How a subclass shows its picture; the meaning of {@code type} is the subclass's. */
    public static class Config {
        public final int type;

        public Config(int type) {
            this.type = type;
        }
    }

    private Config mConfig;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setConfig(Config config) {
        mConfig = config;
        invalidate();
    }

    public Config getConfig() {
        return mConfig;
    }
}
