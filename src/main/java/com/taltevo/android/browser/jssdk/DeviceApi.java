/*
 * Lets the page take over the back key. onBackPressed registers a JsContext tagged as a back-press
 * listener and turns on interception in the web view. When the local "webview_back_pressed"
 * broadcast arrives, mReceiver calls every context carrying that tag with an empty success result.
 * The page then replies through onBackPressedIntercept, which either keeps the event or passes it
 * to the activity's normal back handling. The receiver is registered in the constructor and
 * removed in onRecycle.
 */
package com.taltevo.android.browser.jssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.tools.StaticUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceApi extends ApiWrapper {
    private static final String TAG = DeviceApi.class.getSimpleName();

    private static final String OPTION_ON_BACK_PRESSED_INTERCEPT = "on_back_pressed_intercept";

    public DeviceApi(FeatureProxy proxy) {
        super(proxy);
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(mReceiver, new IntentFilter("com.taltevo.android.jinmao.localaction.webview_back_pressed"));
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && intent.getAction().equalsIgnoreCase("com.taltevo.android.jinmao.localaction.webview_back_pressed")) {

                ELog.d(TAG, "onReceive, action = " + intent.getAction());

                // Walks every registered context id, so each page callback registered through
                // onBackPressed is notified, not only the latest one.
                for (Map.Entry entry : optionIds.entrySet()) {
                    if (null != entry.getValue() && ((String)entry.getValue()).equalsIgnoreCase(OPTION_ON_BACK_PRESSED_INTERCEPT)) {
                        JsContext jsContext = getJsContext((int)entry.getKey());
                        if (jsContext != null) {
                            try {
                                jsContext.success(new JSONObject(), false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        }
    };

    @Override
    protected void onRecycle() {
        // Unregisters the receiver before the base cleanup, so no broadcast arrives while the
        // registered contexts are being torn down.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        super.onRecycle();
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void onBackPressed(JsContext context) {
        ELog.e(TAG, "注册回退事件监听");

        // Each call adds another listener context; earlier ones stay registered and are all
        // notified.
        int contextId = contextIdGenerator();
        newJsContext(contextId, context, OPTION_ON_BACK_PRESSED_INTERCEPT);

        getWebView().setOnBackPressedInterceptSupport(true);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void onBackPressedIntercept(JsContext context) {

        // Only "1", in any letter case, keeps the event. A missing argument gives an empty string,
        // which falls through to normal back handling.
        String intercepted = context.getArg().optString("intercepted");
        ELog.e(TAG, "intercepted = "+intercepted);
        if (intercepted != null && intercepted.equalsIgnoreCase("1")){
            if (StaticUtils.isDebuggable()) {
                ToastManager.toast(getActivity(), "Debug: 事件已拦截");
            }
        } else {
            if (getProxy() != null
                    && getProxy().getActivityProxy() != null) {
                getProxy().getActivityProxy().onBackPressed();
            }
        }
    }
}
