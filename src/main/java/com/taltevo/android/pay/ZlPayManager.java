/*
 * A singleton hands its settings to the ZlPay SDK through init. For each pay call it then runs
 * PaySdk.pay and turns the Result into a local broadcast with
 * PayConstant.EH_LOCAL_ACTION_PAYMENT_NOTIFIER. setDebuggable only switches a log line, and init
 * and setDebuggable return this so they chain.
 */
package com.taltevo.android.pay;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.order.PreOrderDTO;
import com.taltevo.zlpay.PaySdk;

/**
 * Pays orders through the ZlPay SDK and reports each outcome by the local broadcast
 * PayConstant.EH_LOCAL_ACTION_PAYMENT_NOTIFIER.
 */
public class ZlPayManager {
    private static final String TAG = "ZlPayManager";

    private static ZlPayManager sInstance;

    private boolean mDebuggable;

    /**
     * Synchronized, so threads racing on first use still share one instance.
     */
    public static synchronized ZlPayManager getInstance() {
        if (sInstance == null) {
            sInstance = new ZlPayManager();
        }
        return sInstance;
    }

    public ZlPayManager init(String appName, String payServerBase, int payStyle, int payRecord, String packageName) {
        PaySdk.init(appName, payServerBase, payStyle, payRecord, packageName);
        return this;
    }

    public ZlPayManager setDebuggable(boolean debuggable) {
        mDebuggable = debuggable;
        return this;
    }

    public void pay(Context context, ZlPayOrderInfoDTO order) {
        notifyResult(context, order.orderNo, null, PaySdk.pay(order.orderNo));
    }

    public void pay(Context context, PreOrderDTO order) {
        // The broadcast carries this order as JSON in orderJsonString, with a null
        // payment_order_no.
        notifyResult(context, null, GsonHelper.toJson(order), PaySdk.pay(null));
    }

    private void notifyResult(Context context, String orderNo, String orderJson, PaySdk.Result result) {
        if (mDebuggable) {
            // Names the order by its number, or by its JSON when there is no number.
            ELog.d(TAG, "order " + (orderNo != null ? orderNo : orderJson) + ": status " + result.status);
        }
        Intent intent = new Intent(PayConstant.EH_LOCAL_ACTION_PAYMENT_NOTIFIER);
        intent.putExtra("payment_order_no", orderNo);
        intent.putExtra("orderJsonString", orderJson);
        intent.putExtra("payment_status_key", result.status);
        intent.putExtra("payment_error_code", result.errorCode);
        intent.putExtra("payment_error_desc", result.errorDesc);
        // A local broadcast reaches only receivers registered in this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
