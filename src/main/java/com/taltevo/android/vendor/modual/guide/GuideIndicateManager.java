package com.taltevo.android.vendor.modual.guide;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;

/**
 * The one-time guide over the main screen: it may show once per user, and not again after it was shown.
 */
public class GuideIndicateManager {

    private static final String KEY_SHOWN = "pref_key_main_guide_shown";
    private static GuideIndicateManager sInstance;

    private final Context mContext;

    private GuideIndicateManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized GuideIndicateManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GuideIndicateManager(context);
        }
        return sInstance;
    }

    public boolean checkShow(Context context) {
        return !LocalPreferences.getBoolean(context, KEY_SHOWN + LocalPreferences.getUid(context), false);
    }

    /** Records that the guide was shown, so it shows no more. */
    public void show() {
        LocalPreferences.saveBoolean(mContext, KEY_SHOWN + LocalPreferences.getUid(mContext), true);
    }
}
