package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.UserInfo;

/** The logged-in user's info as last fetched from the server (GetUserInfoService). */
public class UserCacheSupport {

    private static final String PREF_NAME = "user_cache";
    private static final String KEY_USER_INFO = "key_user_info";

    /** @return the cached user, or null when none was fetched */
    public static UserInfo get(Context context) {
        String json = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(KEY_USER_INFO, null);
        return json == null ? null : GsonHelper.fromJson(json, UserInfo.class);
    }

    public static void update(Context context, UserInfo userInfo) {
        context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_USER_INFO, GsonHelper.toJson(userInfo)).apply();
    }
}
