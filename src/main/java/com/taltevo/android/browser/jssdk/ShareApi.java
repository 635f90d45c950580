/*
 * Shows a share dialog for the page and answers the call when a share result arrives as a local
 * broadcast. share stores the context under a generated id tagged with the share option and passes
 * that id to ShareDialog. The receiver is registered at construction and removed in onRecycle. It
 * reads the id back from the broadcast extras, expires the context, and maps the status code to
 * success with the channel, cancel or fail.
 */
package com.taltevo.android.browser.jssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.sdk.widget.dialog.ShareDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信分享
 */
public class ShareApi extends ApiWrapper {
    private final static String TAG = "ShareApi";
    /**
     * Checked in the receiver so that only contexts created by share are answered there.
     */
    private static final String OPTION_SHARE = "option_share";

    public ShareApi(FeatureProxy featureProxy) {
        super(featureProxy);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mShareReceiver, new IntentFilter("com.taltevo.android.jinmao.localaction.wx_share"));
    }

    @Override
    protected void onRecycle() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mShareReceiver);
        super.onRecycle();
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void share(JsContext jsContext) {
        JSONObject jsonObject = jsContext.getArg();
        String channel = jsonObject.optString("channel");
        String title = jsonObject.optString("title");
        String desc = jsonObject.optString("desc");
        String link = jsonObject.optString("link");
        String imgUrl = jsonObject.optString("imgUrl");


        int id = contextIdGenerator();
        // The id links the later broadcast back to this call; the receiver expects it in
        // "share_id_key".
        newJsContext(id, jsContext, OPTION_SHARE);

        new ShareDialog(getContext(), id, channel, title, desc, link, imgUrl, true).show();
    }

    protected BroadcastReceiver mShareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.taltevo.android.jinmao.localaction.wx_share")) {

                Bundle bundle = intent.getExtras();
                // A missing id reads as 0 and is ignored, so 0 never identifies a context.
                int shareId = bundle.getInt("share_id_key", 0);
                if (shareId == 0) {
                    return;
                }
                // Unknown or already expired ids are dropped before anything is expired.
                JsContext jsContext = getJsContext(shareId);
                if (jsContext == null) {
                    return;
                }
                String option = getOption(shareId);
                // The context is expired before replying, so a duplicate broadcast with the same
                // id finds nothing.
                expiredJsContext(shareId);

                String channel = bundle.getString("key_channel");
                // A missing status reads as 0, which is the success case below.
                int shareCode = bundle.getInt("share_status_key");

                if (option.equals(OPTION_SHARE)) {
                    switch (shareCode) {
                        // 分享成功
                        case 0:
                            JSONObject success = new JSONObject();
                            // The channel is added only when non-empty; otherwise success carries
                            // an empty object.
                            if (!TextUtils.isEmpty(channel)) {
                                try {
                                    success.put("channel", channel);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            jsContext.success(success);
                            break;
                        // 分享取消
                        case -3:
                            jsContext.cancel();
                            break;
                        // 分享失败
                        case -1:
                            jsContext.fail();
                            break;
                        // Other codes send nothing, although the context has already been expired.
                        default:
                            break;
                    }
                }
            }
        }
    };
}
