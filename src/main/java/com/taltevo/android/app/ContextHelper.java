/*
 * Builds an AppContext that carries an organization, community or family id, and picks which ids
 * to fill from a launchpad type saved in SharedPreferences. It can also turn a context into URL
 * query text or into a URL-safe Base64 string of its JSON. getAppContext() reads the saved type
 * through getCurrentLaunchpadType, so setCurrentLaunchpadType decides which branch later calls
 * take. Every preference access goes through TaltevoApp.getContext(), so these methods work only
 * after TaltevoApp.onCreate has run.
 */
package com.taltevo.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.AppContext;
import com.taltevo.rest.user.AddressUserDTO;
import com.taltevo.rest.user.AddressUserType;

import java.nio.charset.Charset;

public class ContextHelper {

    /**
     * 标准版园区ID
     */
    private static final int[] STANDARD_NAMESPACE = new int[]{2};
    /**
     * SharedPreferences文件名
     */
    private static final String SANDBOX = "shared_context";
    /**
     * CurrentLaunchpadType
     */
    private static final String KEY_CURRENT_LAUNCHPAD_TYPE = "key_current_launchpad_type";

    /**
     * 获取应用上下文
     */
    public static AppContext getAppContext() {
        // When no type has been saved yet this is 0, so a fresh install gets the organization-only
        // context.
        int type = getCurrentLaunchpadType();

        return getAppContext(type);
    }

    /**
     * 获取应用上下文
     *
     * @param type
     *         launchpad类型
     */
    public static AppContext getAppContext(int type) {

        AppContext context = new AppContext();
        // A type other than 0, 1 or 2 matches no case, and the method returns an AppContext with
        // every id unset.
        switch (type) {
            case 0:   // 公司
                context.setOrganizationId(WorkbenchHelper.getOrgId());
                break;
            case 1: // 园区生活
                context.setCommunityId(CommunityHelper.getCommunityId());
                break;
            case 2:   // 家
                try {
                    // The JSON of the current address decides which field the address id fills:
                    // FAMILY sets familyId, ORGANIZATION sets organizationId, and any other type
                    // sets neither.
                    AddressModel addressModel = AddressHelper.getCurrent();
                    if (addressModel != null) {
                        AddressUserDTO addressUserDTO = GsonHelper.fromJson(addressModel.getAddressJson(), AddressUserDTO.class);
                        if (addressUserDTO != null && addressUserDTO.getType() != null) {
                            AddressUserType addressUserType = AddressUserType.fromCode(addressUserDTO.getType());
                            switch (addressUserType) {
                                case FAMILY:
                                    context.setFamilyId(addressModel.getId());
                                    break;
                                case ORGANIZATION:
                                    context.setOrganizationId(addressModel.getId());
                                    break;
                            }
                        }
                        // The community id is added next to the address id only when it is known,
                        // so one context can hold both, for example familyId and communityId.
                        if (CommunityHelper.getCommunityId() != null) {
                            context.setCommunityId(CommunityHelper.getCommunityId());
                        }
                    } else {
                        // When there is no current address, the community id is set even if it is
                        // null.
                        context.setCommunityId(CommunityHelper.getCommunityId());
                    }
                } catch (Exception e) {
                    // If reading or parsing the address fails, the error is printed and the partly
                    // filled context is still returned.
                    e.printStackTrace();
                }
                break;
        }
        return context;
    }

    /**
     * 获取应用上下文的URL参数
     */
    public static String getAppContextUrlParams() {
        // Parameters always appear in the order communityId, familyId, organizationId. For
        // example, community 5 and family 7 give "communityId=5&familyId=7", and a context with no
        // ids gives "".
        String tabBarParams = "";
        AppContext appContext = getAppContext();
        if (appContext != null) {
            if (appContext.getCommunityId() != null) {
                tabBarParams += "communityId" + "=" + appContext.getCommunityId();
            }
            if (appContext.getFamilyId() != null) {
                // The "&" is added only after earlier text, so the first parameter present has no
                // leading separator.
                tabBarParams += (Utils.isNullString(tabBarParams) ? "" : "&") + "familyId" + "=" + appContext.getFamilyId();
            }
            if (appContext.getOrganizationId() != null) {
                tabBarParams += (Utils.isNullString(tabBarParams) ? "" : "&") + "organizationId" + "=" + appContext.getOrganizationId();
            }
        }
        return tabBarParams;
    }

    /**
     * 保存CurrentLaunchpadType
     */
    public static void setCurrentLaunchpadType(int type) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getCurrentLaunchpadType call right after this already sees the new type.
        SharedPreferences preferences = TaltevoApp.getContext().getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_CURRENT_LAUNCHPAD_TYPE, type);
        editor.apply();
    }

    /**
     * 获取CurrentLaunchpadType
     */
    public static int getCurrentLaunchpadType() {
        SharedPreferences preferences = TaltevoApp.getContext().getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
        int type = preferences.getInt(KEY_CURRENT_LAUNCHPAD_TYPE, 0);
        return type;
    }

    /**
     * URL安全的Base64编码
     *
     * @param source
     *         明文
     */
    public static String base64SafeUrlEncode(String source) {
        // NO_WRAP keeps the output on one line. The replacements then switch to the URL-safe
        // alphabet and drop the padding. For example, "ab" encodes to "YWI=" and is returned as
        // "YWI", so a decoder has to restore the padding.
        byte[] buf = source.getBytes(Charset.forName("utf-8"));
        byte[] encodedBytes = Base64.encode(buf, Base64.NO_WRAP);
        String base64Encoded = new String(encodedBytes, Charset.forName("utf-8"));
        return base64Encoded.replace("/", "_").replace("+", "-").replace("=", "");
    }

    /**
     * 将AppContext转为JSON后做URL安全的Base64编码
     */
    public static String base64SafeUrlEncode(AppContext appContext) {
        // A null context gives an empty string instead of encoded JSON.
        if (null == appContext) {
            return "";
        }

        return base64SafeUrlEncode(GsonHelper.toJson(appContext));
    }

    /**
     * 是否是标准版园区
     *
     * @return true 是标准版园区
     */
    public static boolean isStandardApp() {

        if (null != STANDARD_NAMESPACE) {
            for (int i : STANDARD_NAMESPACE) {
                if (i == 999925) {
                    return true;
                }
            }
        }

        return false;
    }

}
