/*
 * Answers JavaScript queries about the user's current context: community, enterprise, scene and
 * entity, and login status. Each of these is built synchronously into a JSON object and returned
 * through success. serviceAddressConfirm is the one asynchronous call. It stores the caller's
 * JsContext under a fresh id tagged with OPTION_SERVICE_ADDRESS_CONFIRM and starts the service
 * address screen with that id as the request code. onActivityResult later looks the context up by
 * that code, expires it, and reports success, fail or cancel.
 */
package com.taltevo.android.browser.jssdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address4service.ServiceInfoListActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApi extends ApiWrapper {

    /**
     * Tag saved with a pending JsContext so onActivityResult can tell which kind of request a
     * result belongs to.
     */
    private static final String OPTION_SERVICE_ADDRESS_CONFIRM = "user_api_service_address_confirm";

    public UserApi(FeatureProxy proxy) {
        super(proxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void serviceAddressConfirm(JsContext jsContext) {
        // Stays 0 when there is no argument; optLong also yields 0 when "addressId" is absent or
        // not numeric.
        long addressId = 0;
        JSONObject object = jsContext.getArg();
        if (object != null) {
            addressId = object.optLong("addressId");
        }
        Intent intent = ServiceInfoListActivity.buildIntent(getActivity(), addressId);
        try {
            // The context must be registered under the request code before the activity starts,
            // otherwise onActivityResult would find nothing to answer.
            int contextId = contextIdGenerator();
            newJsContext(contextId, jsContext, OPTION_SERVICE_ADDRESS_CONFIRM);
            startActivityForResult(contextId, intent);

        } catch (ActivityNotFoundException e) {
            launchError(jsContext);
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void currentCommunity(JsContext jsContext) {
        // A missing community id is sent to the page as 0 rather than as a null value.
        final Long communityId = CommunityHelper.getCommunityId();
        JSONObject jsonObject = returnCurrentCommunityId(communityId == null ? 0 : communityId.longValue());
        jsContext.success(jsonObject);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void currentEnterprise(JsContext jsContext) {
        final Long organizationId = WorkbenchHelper.getOrgId();
        JSONObject jsonObject = returnCurrentEnterpriseId(organizationId == null ? 0 : organizationId.longValue());
        jsContext.success(jsonObject);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void currentScene(JsContext jsContext) {
        JSONObject jsonObject = returnSceneToken();
        jsContext.success(jsonObject);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void currentStatus(JsContext jsContext) {
        JSONObject jsonObject = returnStatus();
        jsContext.success(jsonObject);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Context and option are read before the entry is expired, and the entry is expired
        // whatever the outcome, so each request code is answered at most once.
        JsContext jsContext = getJsContext(requestCode);
        String option = getOption(requestCode);
        expiredJsContext(requestCode);

        // Unknown or already expired request codes are ignored without any reply.
        if (jsContext == null) return;

        // Only an OK result that carries data and matches the address option can succeed, and a
        // missing address text then counts as failure. Every other path cancels.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (option.equals(OPTION_SERVICE_ADDRESS_CONFIRM)) {
                String name = data.getStringExtra("key_service_name");
                String cellphone = data.getStringExtra("key_service_cellphone");
                String addressText = data.getStringExtra("service_address");
                // getLongExtra falls back to 0 when the screen returned no id.
                long addressId = data.getLongExtra("service_address_id", 0);
                String addressTag = data.getStringExtra("service_address_tag");

                if (addressText == null) {
                    jsContext.fail();
                } else {
                    jsContext.success(result4ServiceAddressConfirm(name, cellphone, addressText, addressId, addressTag));
                }
            } else {
                jsContext.cancel();
            }
        } else {
            jsContext.cancel();
        }
    }

    /**
     * org.json drops a key whose value is null, so a missing name, cellphone or tag is absent from
     * the result rather than null. errMsg is always the fixed success marker.
     */
    public JSONObject result4ServiceAddressConfirm(String name, String cellphone, String address, long addressId, String addressTag) {
        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("cellphone", cellphone);
            object.put("address", address);
            object.put("addressId", addressId);
            object.put("addressTag", addressTag);
            object.put("errMsg", "fillServiceInfo:ok");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public JSONObject returnCurrentCommunityId(long communityId) {
        JSONObject object = new JSONObject();
        try {
            object.put("communityId", communityId);
            ELog.e(UserApi.class.getSimpleName(), "js-sdk -> currentCommunity:" + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public JSONObject returnCurrentEnterpriseId(long organizationId) {
        JSONObject object = new JSONObject();
        try {
            object.put("enterpriseId", organizationId);
            ELog.e(UserApi.class.getSimpleName(), "js-sdk -> currentEnterprise:" + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public JSONObject returnSceneToken() {
        JSONObject object = new JSONObject();
        try {
            object.put("sceneToken", SceneHelper.getToken());
            object.put("sceneType", SceneHelper.getSceneType());
            // entity
            object.put("entityType", EntityHelper.getEntityType());
            object.put("entityContent", EntityHelper.getEntityContent());
            ELog.e(UserApi.class.getSimpleName(), "js-sdk -> currentScene:" + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public JSONObject returnStatus() {
        JSONObject object = new JSONObject();
        try {
            // Login state is sent as the integer 1 or 0, not as a boolean.
            object.put("loginStatus", LocalPreferences.isLoggedIn(getContext()) ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
