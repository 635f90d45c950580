package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.scene.SceneHelper;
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

    /** Sets the current community, organization and scene to the user's (CommunityHelper, WorkbenchHelper,
     * SceneHelper); null (logged out) clears them. */
    public static void setCurrent(UserInfo userInfo) {
        UserInfo user = userInfo == null ? new UserInfo() : userInfo;
        CommunityHelper.setCurrent(user.getCommunityId() == null ? null
                : new AddressModel(user.getCommunityId(), user.getCommunityType(), null));
        WorkbenchHelper.setCurrent(user.getOrganizationId() == null ? null
                : new AddressModel(user.getOrganizationId(), null, null));
        SceneHelper.setCurrent(user.getSceneToken() == null ? "" : user.getSceneToken(),
                user.getSceneType() == null ? "" : user.getSceneType());
    }
}
