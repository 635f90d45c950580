/*
 * Lets a page scan a QR code. qrParse checks the camera permission; if it is missing, it posts a
 * permission event and parks the context until a matching grant event on the main thread retries
 * the call. With permission, it stores the context under a fresh request id tagged with an option
 * string and starts the capture screen for a result. onActivityResult fetches and expires the
 * context by that id, then replies with the scanned text and type, with fail for an empty or
 * unsuccessful scan, or with cancel otherwise. The instance is registered with EventBus from
 * construction until recycle.
 */
package com.taltevo.android.browser.jssdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.event.PermissionEvent;
import com.taltevo.android.browser.event.PermissionGrantedEvent;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanApi extends ApiWrapper {
    private final static String TAG = "ScanApi";

    /**
     * Stored with each context so that onActivityResult treats only results carrying this tag as
     * scans.
     */
    private static final String OPTION_QR_PARSE = "scan_api_qr_parse";

    private JsContext mJsContext;

    public ScanApi(FeatureProxy featureProxy) {
        super(featureProxy);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onRecycle() {
        EventBus.getDefault().unregister(this);
        super.onRecycle();
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void qrParse(JsContext jsContext) {

        if (!PermissionUtils.hasPermissionForCamera(getActivity())) {
            // Request code 4 must match the code checked in onPermissionGrantedEvent.
            EventBus.getDefault().post(new PermissionEvent(4));
            mJsContext = jsContext;
            return;
        }

        Intent intent = CaptureActivity.buildIntent(this.getActivity(), true);

        try {
            int id = contextIdGenerator();
            // The context is stored under the id before the activity starts, so the result can
            // find it; if launching throws, launchError answers the call instead.
            newJsContext(id, jsContext, OPTION_QR_PARSE);
            startActivityForResult(id, intent);
        } catch (ActivityNotFoundException e) {
            launchError(jsContext);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JsContext jsContext = getJsContext(requestCode);
        String option = getOption(requestCode);
        // The id is expired right after it is read, so each result is delivered at most once.
        expiredJsContext(requestCode);

        if (jsContext == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK && data != null) {
            if (option.equals(OPTION_QR_PARSE)) {
                boolean success = data.getBooleanExtra("key_result_qr_scan", false);
                String qrData = data.getStringExtra("key_result_qr_data");
                // A missing type extra defaults to 2.
                int type = data.getIntExtra("key_result_data_type", 2);

                // Example: success true with an empty qrData still goes to fail.
                if (success && !Utils.isNullString(qrData)) {
                    ELog.d(TAG, "qrdata = " + qrData);
                    jsContext.success(result4QrParse(qrData, type));
                } else {
                    jsContext.fail();
                }
            } else {
                jsContext.cancel();
            }
        } else {
            jsContext.cancel();
        }
    }

    public JSONObject result4QrParse(String qrData, int type) {
        JSONObject result = new JSONObject();
        try {
            result.put("qrData", qrData);
            result.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionGrantedEvent(PermissionGrantedEvent event) {

        if (event == null) {
            return;
        }

        if (event.requestCode == 4 && mJsContext != null) {
            JsContext waiting = mJsContext;
            // The field is cleared before the retry so a repeated grant event does not relaunch
            // the scanner; if the permission is still missing, qrParse parks the context again.
            mJsContext = null;
            qrParse(waiting);
        }
    }

}
