/*
 * Handles workflow buttons for reservation cases. onWorkflowButtonClick reads the button's JSON
 * param and the case's customObject JSON, then either shows a dialog (offline pay notice or amount
 * entry) or sends a REST request for the bill. Each request is sent with this object as callback
 * and tagged with an id constant, and onRestComplete switches on that id to open a pay URL, start
 * payment through ZlPayManager, or refresh the host activity. mContext is set on each click that
 * passes the early checks, so callbacks act on the activity of the latest such click.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.sdk.widget.dialog.ZlInputDialog;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.rest.ChangeRentalBillPayInfoRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.GetRentalBillPayInfoRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.GetRentalBillPayInfoV3Request;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseSimpleDetailActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.order.CommonOrderDTO;
import com.taltevo.rest.rentalv2.AddRentalBillItemV3Response;
import com.taltevo.rest.rentalv2.ChangeRentalBillPayInfoCommand;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoCommand;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoRestResponse;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoV3RestResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class OnReservationWorkflowButtonListener implements BaseOnWorkflowButtonListener, RestCallback {
    /**
     * 线上支付
     */
    private final static String NODE_TYPE_ONLINE_PAY = "ONLINE_PAY";
    /**
     * 线下支付提示
     */
    private final static String NODE_TYPE_OFFLINE_PAY = "OFFLINE_PAY";
    /**
     * 修改金额
     */
    private final static String NODE_TYPE_CHANGE_AMOUNT = "CHANGE_AMOUNT";

    /**
     * Host activity of the latest click that passed the early checks. It is the context for
     * dialogs, requests, redirect and payment, and onRestComplete checks its type before calling
     * refresh.
     */
    private Activity mContext;
    /**
     * Holds the last offline-pay dialog built; it is replaced on every show.
     */
    private AlertDialog mAlertDialog;
    /**
     * Order number from the last non-V3 pay info reply that had a body; written only in
     * onRestComplete and read only by getOrderNo.
     */
    private String mOrderNo;

    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity activity, FlowButtonDTO button, Object object) {
        if(button == null)
            return 0;

        if(object == null) {
            return 0;
        }
        //只处理 NO_STEP 类型的按钮
        if(FlowStepType.fromCode(button.getFlowStepType())!= FlowStepType.NO_STEP) {
            return 0;
        }

        Long moduleId = null;
        String customObject = null;
        String currNodeParams;
        // Any object that is not a FlowCaseBriefDTO is cast to FlowCaseDetailDTOV2, so a third
        // type throws ClassCastException here.
        if (object instanceof FlowCaseBriefDTO) {
            FlowCaseBriefDTO briefDTO = (FlowCaseBriefDTO) object;
            moduleId = briefDTO.getModuleId();
            customObject = briefDTO.getCustomObject();
            currNodeParams = briefDTO.getCurrNodeParams();
        } else {
            FlowCaseDetailDTOV2 detailDTO = (FlowCaseDetailDTOV2) object;
            moduleId = detailDTO.getModuleId();
            customObject = detailDTO.getCustomObject();
            currNodeParams = detailDTO.getCurrNodeParams();
        }
        //customObject 不能为空
        if(Utils.isNullString(customObject)) {
            return 0;
        }
        // Assigned only after the customObject check, so a click rejected earlier leaves the
        // previous activity in place for pending callbacks.
        this.mContext = activity;
        String nodeType = null;
        String param = button.getParam();
        if(!Utils.isNullString(param)) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                // A param without nodeType, or one that fails to parse, leaves nodeType empty or
                // null, and control falls through to the currNodeParams checks.
                nodeType = jsonObject.optString("nodeType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(!Utils.isNullString(nodeType)) {
            if (NODE_TYPE_ONLINE_PAY.equalsIgnoreCase(nodeType)) {//线上支付
                try {
                    JSONObject jsonObject = new JSONObject(customObject);
                    if(jsonObject.has("orderId")) {
                        // orderId is read as a string and parsed with Long.parseLong; a
                        // non-numeric value throws NumberFormatException, which the JSONException
                        // handler does not catch.
                        String orderId = jsonObject.optString("orderId");
                        if(!Utils.isNullString(orderId)) {
                            getRentalBillPayInfo(activity, Long.parseLong(orderId));
                            return 1;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returns 1 even when customObject has no orderId or fails to parse, so nothing is
                // sent but the click still reports 1.
                return 1;
            } else if (NODE_TYPE_OFFLINE_PAY.equalsIgnoreCase(nodeType)) {//线下支付提示
                try {
                    JSONObject jsonObject = new JSONObject(customObject);
                    if(jsonObject.has("offlinePayInfo")) {
                        String offlinePayInfo = jsonObject.optString("offlinePayInfo");
                        // The dialog is built for each show, with this case's offlinePayInfo and host.
                        mAlertDialog = new AlertDialog.Builder(activity)
                                .setMessage(offlinePayInfo)
                                .setPositiveButton("确定", null)
                                .create();
                        mAlertDialog.show();
                        return -1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With no offlinePayInfo key, or with bad JSON, nothing is shown and 0 is
                // returned.
                return 0;
            } else if (NODE_TYPE_CHANGE_AMOUNT.equalsIgnoreCase(nodeType)) {//修改金额
                try {
                    JSONObject jsonObject = new JSONObject(customObject);
                    // optLong gives 0 when orderId is missing or not numeric, so the change
                    // request would then be sent with bill id 0.
                    final Long orderId = jsonObject.optLong("orderId");
                    ZlInputDialog inputDialog = new ZlInputDialog(mContext, "订单金额", "请输入订单金额", null, true, 10, true);
                    inputDialog.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                    inputDialog.setDecimalPoint(true);
                    inputDialog.setNegativeButton("取消", null);
                    inputDialog.setPositiveButton("确定", new ZlInputDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(ZlInputDialog dialog, int which) {
                            if (!Utils.isNullString(dialog.getContent())) {
                                String amount = dialog.getContent().trim();
                                // A trailing dot such as "12." becomes "12.0" before parsing, and
                                // a lone "." becomes ".0", which parses as 0.0.
                                if (amount.endsWith(".")) {
                                    amount = amount + "0";
                                }
                                // Yuan are turned into fen with Math.round rather than a cast:
                                // 0.29 * 100 is 28.999999999999996 in double arithmetic and rounds
                                // to 29 where a cast would give 28, while 12.0 gives 1200.
                                double price = Double.parseDouble(amount);
                                // 元转为分
                                changeRentalBillPayInfo(mContext, orderId, Math.round(price * 100));
                            }
                        }
                    });
                    inputDialog.show();
                    // -1 is returned at once; the change request is sent later, and only if the
                    // user confirms with non-empty input.
                    return -1;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        }

        //moduleId 不能够为空
        if(moduleId == null) {
            return 0;
        }

        if(button.getFlowStepType() == null) {
            return 0;
        }

        //currNodeParams不能为空
        if(currNodeParams == null) {
            return 0;
        }

        if(Utils.isNullString(currNodeParams)) {
            return 0;
        }

        //customObject 不能为空
        if(Utils.isNullString(customObject)) {
            return 0;
        }

        //提醒、督办处理
        if(button.getFlowStepType().equalsIgnoreCase(FlowStepType.REMINDER_STEP.getCode()) || button.getFlowStepType().equalsIgnoreCase(FlowStepType.SUPERVISE.getCode())) {
            // currNodeParams is lower-cased before the switch, so "PAID" and "paid" take the same
            // branch, and any value other than paid or unpaid ends with 0.
            switch (currNodeParams.toLowerCase()) {
                case "paid"://已付款
                    try {
                        JSONObject jsonObject = new JSONObject(customObject);
                        if(jsonObject.has("offlinePayInfo")) {
                            String offlinePayInfo = jsonObject.optString("offlinePayInfo");
                            mAlertDialog = new AlertDialog.Builder(activity)
                                    .setMessage(offlinePayInfo)
                                    .setPositiveButton("确定", null)
                                    .create();
                            mAlertDialog.show();
                            return 1;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return 0;
                case "unpaid"://未付款
                    try {
                        JSONObject jsonObject = new JSONObject(customObject);
                        if(jsonObject.has("orderId")) {
                            String orderId = jsonObject.optString("orderId");
                            if(!Utils.isNullString(orderId)) {
                                getRentalBillPayInfo(activity, Long.parseLong(orderId));
                                return 1;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return 1;
                default:
                    break;
            }
        }

        //只处理这种情况
        else if(button.getFlowStepType().equalsIgnoreCase(FlowStepType.NO_STEP.getCode())) {
            // Shows the same amount dialog as CHANGE_AMOUNT, chosen here by a currNodeParams of
            // "unpaid" instead of nodeType; bad customObject JSON breaks out of the switch and
            // returns 0.
            switch (currNodeParams.toLowerCase()) {
                case "unpaid"://未付款
                    try {
                        JSONObject jsonObject = new JSONObject(customObject);
                        final Long orderId = jsonObject.optLong("orderId");
                        ZlInputDialog inputDialog = new ZlInputDialog(mContext, "订单金额", "请输入订单金额", null, true, 10, true);
                        inputDialog.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                        inputDialog.setDecimalPoint(true);
                        inputDialog.setNegativeButton("取消", null);
                        inputDialog.setPositiveButton("确定", new ZlInputDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(ZlInputDialog dialog, int which) {
                                if (!Utils.isNullString(dialog.getContent())) {
                                    String amount = dialog.getContent().trim();
                                    if (amount.endsWith(".")) {
                                        amount = amount + "0";
                                    }
                                    double price = Double.parseDouble(amount);
                                    // 元转为分
                                    changeRentalBillPayInfo(mContext, orderId, Math.round(price * 100));
                                }
                            }
                        });
                        inputDialog.show();
                        return -1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * 获取场所预定支付信息
     */
    private final static int GET_RENTAL_BILL_PAY_INFO_V3 = 1;
    /**
     * Request ids are set on each outgoing request and matched in onRestComplete to choose the
     * response cast, so the three values must stay distinct.
     */
    private final static int CHANGE_RENTAL_BILL_PAY_INFO_REQUEST_ID = 2;
    private final static int GET_RENTAL_BILL_PAY_INFO = 3;
    /**
     * The request is chosen by payment platform. When currentPaymentPlatform() returns 1, the
     * command also gets a client app name and goes through the V3 request, whose reply carries a
     * pay URL; otherwise the plain request returns order fields for ZlPayManager.
     */
    private void getRentalBillPayInfo(Context context, Long billId) {
        GetRentalBillPayInfoCommand cmd = new GetRentalBillPayInfoCommand();
        cmd.setId(billId);
       if(StaticUtils.currentPaymentPlatform() == 1L){
           cmd.setClientAppName("Android_Sample");
           GetRentalBillPayInfoV3Request request = new GetRentalBillPayInfoV3Request(context, cmd);
           request.setRestCallback(this);
           request.setId(GET_RENTAL_BILL_PAY_INFO_V3);
           RestRequestManager.addRequest(request.call(), this);
       }else {
           GetRentalBillPayInfoRequest request = new GetRentalBillPayInfoRequest(context, cmd);
           request.setRestCallback(this);
           request.setId(GET_RENTAL_BILL_PAY_INFO);
           RestRequestManager.addRequest(request.call(), this);
       }
    }

    /**
     * amount is in fen, as computed by the dialog callbacks. When the request completes, a
     * FlowCaseDetailActivity host is refreshed.
     */
    private void changeRentalBillPayInfo(Context context, Long billId, Long amount) {
        ChangeRentalBillPayInfoCommand cmd = new ChangeRentalBillPayInfoCommand();
        cmd.setId(billId);
        cmd.setAmount(amount);
        ChangeRentalBillPayInfoRequest request = new ChangeRentalBillPayInfoRequest(context, cmd);
        request.setRestCallback(this);
        request.setId(CHANGE_RENTAL_BILL_PAY_INFO_REQUEST_ID);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
        return false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case GET_RENTAL_BILL_PAY_INFO_V3:
                GetRentalBillPayInfoV3RestResponse getRentalBillPayInfoV3RestResponse = (GetRentalBillPayInfoV3RestResponse) response;
                AddRentalBillItemV3Response cmdv3 = getRentalBillPayInfoV3RestResponse.getResponse();
                // A V3 reply with a pay URL opens that URL through UrlHandler; with no reply or an
                // empty URL, a FlowCaseSimpleDetailActivity host is refreshed with 1500 passed in
                // instead.
                if (cmdv3 != null && !Utils.isNullString(cmdv3.getPayUrl())) {
                    UrlHandler.redirect(mContext, cmdv3.getPayUrl());
                }else {
                    if(this.mContext instanceof FlowCaseSimpleDetailActivity){
                        ((FlowCaseSimpleDetailActivity)this.mContext).refresh(1500L);
                    }
                }
                break;
            case GET_RENTAL_BILL_PAY_INFO:
                GetRentalBillPayInfoRestResponse getRentalBillPayInfoRestResponse = (GetRentalBillPayInfoRestResponse) response;
                CommonOrderDTO cmd = getRentalBillPayInfoRestResponse.getResponse();
                // The order fields are copied one by one into the pay DTO, with totalFee turned
                // into a string by String.valueOf. A null reply does nothing and leaves mOrderNo
                // unchanged.
                if (cmd != null) {
                    mOrderNo = cmd.getOrderNo();
                    ZlPayOrderInfoDTO payOrderInfoDTO = new ZlPayOrderInfoDTO();
                    payOrderInfoDTO.orderType = cmd.getOrderType();
                    payOrderInfoDTO.subject = cmd.getSubject();
                    payOrderInfoDTO.body = cmd.getBody();
                    payOrderInfoDTO.totalFee = String.valueOf(cmd.getTotalFee());
                    payOrderInfoDTO.orderNo = cmd.getOrderNo();
                    payOrderInfoDTO.signature = cmd.getSignature();
                    payOrderInfoDTO.appKey = cmd.getAppKey();
                    payOrderInfoDTO.timestamp = cmd.getTimestamp();
                    payOrderInfoDTO.randomNum = cmd.getRandomNum();
                    ZlPayManager.getInstance().pay(mContext, payOrderInfoDTO);
                }
                break;
            case CHANGE_RENTAL_BILL_PAY_INFO_REQUEST_ID:
                // Only a FlowCaseDetailActivity host is refreshed after an amount change; any
                // other host gets no refresh.
                if(this.mContext instanceof FlowCaseDetailActivity){
                    ((FlowCaseDetailActivity)this.mContext).refresh();
                }
                break;
            default:
                break;

        }
        return true;
    }

    /**
     * Returns null until a non-V3 pay info reply with a body has been handled.
     */
    public String getOrderNo() {
        return this.mOrderNo;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
