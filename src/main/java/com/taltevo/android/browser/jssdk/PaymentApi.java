/*
 * Bridges payments started by a page to ZlPayManager and answers each call once the outcome
 * arrives as a local broadcast. Each pay entry stores its JsContext in the order map before
 * starting the payment: under out_trade_no for zlPay and pay, and under the re-serialized
 * PreOrderDTO JSON for zlpay. The receiver is registered at construction and unregistered in
 * onRecycle. It looks up the context by the broadcast's order JSON, or failing that by its order
 * number, removes it and maps the status to success, fail or cancel. Contexts still pending at
 * recycle are sent an error.
 */
package com.taltevo.android.browser.jssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.pay.PayConstant;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.order.PreOrderDTO;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentApi extends ApiWrapper {

    private static final String TAG = "PaymentApi";
    /**
     * Pending calls by order key; putting a second payment with the same key replaces the earlier
     * context in the map.
     */
    private HashMap<String, JsContext> order = new HashMap<>();

    public PaymentApi(FeatureProxy featureProxy) {
        super(featureProxy);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mPaymentStatusReceiver, new IntentFilter(PayConstant.EH_LOCAL_ACTION_PAYMENT_NOTIFIER));
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void checkPaymentPlatform(JsContext jsContext) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("paymentPlatform", StaticUtils.currentPaymentPlatform());
            jsContext.success(jsonObject);
            ELog.e(TAG, "checkPaymentPlatform() -> paymentPlatform = " + StaticUtils.currentPaymentPlatform());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    @JsInterface(RunOnType.UI_THREAD)
    public void zlPay(JsContext jsContext) {

        ZlPayOrderInfoDTO infoDTO = new ZlPayOrderInfoDTO();
        JSONObject jsonObject = jsContext.getArg();
        infoDTO.subject = jsonObject.optString("subject");
        infoDTO.body = jsonObject.optString("body");
        infoDTO.totalFee = jsonObject.optString("total_fee");
        infoDTO.orderNo = jsonObject.optString("out_trade_no");
        // Here the numeric order_type is mapped through PayConstant.OrderType.getCode, whereas pay
        // passes the string through unchanged.
        infoDTO.orderType = PayConstant.OrderType.getCode(jsonObject.optInt("order_type"));
        infoDTO.signature = jsonObject.optString("signature");
        infoDTO.appKey = jsonObject.optString("app_key");
        infoDTO.timestamp = jsonObject.optLong("timestamp");
        infoDTO.randomNum = jsonObject.optInt("random_num");


        // The key must equal the broadcast's "payment_order_no" extra, since the receiver falls
        // back to it when no order JSON comes back.
        order.put(infoDTO.orderNo, jsContext);
        ZlPayManager.getInstance().pay(this.getActivity(), infoDTO);

    }

    @JsInterface(RunOnType.UI_THREAD)
    public void pay(JsContext jsContext) {

        ZlPayOrderInfoDTO infoDTO = new ZlPayOrderInfoDTO();
        JSONObject jsonObject = jsContext.getArg();
        infoDTO.subject = jsonObject.optString("subject");
        infoDTO.body = jsonObject.optString("body");
        infoDTO.totalFee = jsonObject.optString("total_fee");
        infoDTO.orderNo = jsonObject.optString("out_trade_no");
        infoDTO.orderType = jsonObject.optString("order_type");
        infoDTO.signature = jsonObject.optString("signature");
        infoDTO.appKey = jsonObject.optString("app_key");
        infoDTO.timestamp = jsonObject.optLong("timestamp");
        infoDTO.randomNum = jsonObject.optInt("random_num");


        order.put(infoDTO.orderNo, jsContext);
        ZlPayManager.getInstance().pay(this.getContext(), infoDTO);

    }

    @JsInterface(RunOnType.UI_THREAD)
    public void zlpay(JsContext jsContext) {
        String orderJsonString = jsContext.getArg().optString("orderJsonString");
        try {
            PreOrderDTO preOrderDTO = GsonHelper.fromJson(orderJsonString, PreOrderDTO.class);
            // The key is Gson's re-serialization of the parsed DTO rather than the raw argument,
            // so the broadcast's "orderJsonString" must match that exact serialized form.
            order.put(GsonHelper.toJson(preOrderDTO), jsContext);
            ZlPayManager.getInstance().pay(this.getContext(), preOrderDTO);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the context is removed by value, if it was stored, and the page gets
            // fail.
            order.values().remove(jsContext);
            jsContext.fail();
        }

    }

    @Override
    protected void onRecycle() {
        // Every payment still in the map is sent error before clearing, so no stored caller is
        // left without a reply when this API goes away.
        super.onRecycle();
        if (order.size() > 0) {
            for (Map.Entry<String, JsContext> entry : order.entrySet()) {
                entry.getValue().error(null, null, true);
            }
            order.clear();
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mPaymentStatusReceiver);
    }


    protected BroadcastReceiver mPaymentStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !intent.getAction().equals(PayConstant.EH_LOCAL_ACTION_PAYMENT_NOTIFIER)) {
                return;
            }
            Bundle bundle = intent.getExtras();
            String orderNo = bundle.getString("payment_order_no");
            // Bundle.getInt returns 0 for a missing key, and 0 is the success status below.
            int orderStatus = bundle.getInt("payment_status_key");
            int errorCode = bundle.getInt("payment_error_code");
            String errorDesc = bundle.getString("payment_error_desc");
            String orderJson = bundle.getString("orderJsonString");

            ELog.d(TAG, "orderNo = " + orderNo + ", orderStatus = " + orderStatus + ", errorCode = " + errorCode + ", errorDesc = " + errorDesc + ", orderJson = " + orderJson);

            // The order JSON (zlpay) is preferred, then the order number (zlPay and pay). Example:
            // orderJson null and orderNo "A1" looks up "A1". If both are empty, the broadcast is
            // ignored.
            if (Utils.isNullString(orderJson)) {
                orderJson = orderNo;
            }

            if (Utils.isNullString(orderJson)) {
                return;
            }

            JsContext jsContext = order.get(orderJson);


            if (jsContext == null) {
                return;
            }


            // The context is removed before replying, so a repeated broadcast for the same key
            // finds nothing and each call is answered at most once.
            order.remove(orderJson);

            // Only statuses 0, -1 and -2 produce a reply; the context has already been removed in
            // every case.
            switch (orderStatus) {
                case 0:
                    jsContext.success(new JSONObject());
                    break;
                case -1:
                    jsContext.fail(return4PayFailed(errorCode, errorDesc));
                    break;
                case -2:
                    jsContext.cancel();
                    break;
            }
        }
    };

    /**
     * Failure payload {"errorCode":..,"errorDesc":..}; org.json drops a key whose value is null,
     * so a null errorDesc leaves it out.
     */
    public JSONObject return4PayFailed(int errorCode, String errorDesc) {
        JSONObject result = new JSONObject();
        try {
            result.put("errorCode", errorCode);
            result.put("errorDesc", errorDesc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
