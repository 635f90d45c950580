/*
 * Bridges page JavaScript to the barcode scanner behind ScannerInerface. execute forwards a named
 * command and its arguments to the scanner. A broadcast receiver registered at construction turns
 * each scan-result broadcast into a JSON reply. Scan results go to whichever JsContext was last
 * handed to listener, so a page must call listener before results can reach it; until then results
 * are only logged. The receiver is registered in the constructor and unregistered in onRecycle, so
 * a second recycle would make unregisterReceiver throw because the receiver is no longer
 * registered.
 */
package com.taltevo.android.browser.jssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.idata.ScannerInerface;

import org.json.JSONException;
import org.json.JSONObject;

public class IDataApi extends ApiWrapper {

    private static final String TAG = "IDataApi";

    /**
     * Scanner handle obtained once per instance from ScannerInerface.getInstance with this API's
     * context; every command in execute goes through it.
     */
    private ScannerInerface si;

    /**
     * Callback from the most recent listener call, read by the receiver on each scan result; while
     * it is null, results are logged and dropped.
     */
    private JsContext jsContext;

    /**
     * Command names are matched case-insensitively against the method argument in execute, so
     * their spellings, including enablShowNoticeIcon and continceScan, are exactly what pages must
     * send.
     */
    private static final String SCAN_START = "scan_start";
    private static final String SCAN_STOP = "scan_stop";
    private static final String LOCK_SCAN_KEY = "lockScanKey";
    private static final String UNLOCK_SCAN_KEY = "unlockScanKey";
    private static final String SET_CHAR_SET_MODE = "setCharSetMode";
    private static final String SET_OUTPUT_MODE = "setOutputMode";
    private static final String ENABLE_PLAY_BEEP = "enablePlayBeep";
    private static final String ENABLE_FAILURE_PLAY_BEEP = "enableFailurePlayBeep";
    private static final String ENABLE_PLAY_VIBRATE = "enablePlayVibrate";
    private static final String ENABLE_POWER = "enablePower";
    private static final String ENABLE_ADD_KEY_VALUE = "enableAddKeyValue";
    private static final String ENABLE_SHOW_NOTICE_ICON = "enablShowNoticeIcon";
    private static final String ENABLE_SHOW_APP_ICON = "enablShowAPPIcon";
    private static final String ADD_PREFIX = "addPrefix";
    private static final String ADD_SUFFIX = "addSuffix";
    private static final String INTERCEPT_TRIM_LEFT = "interceptTrimleft";
    private static final String INTERCEPT_TRIM_RIGHT = "interceptTrimright";
    private static final String LIGHT_SET = "lightSet";
    private static final String TIME_OUT_SET = "timeOutSet";
    private static final String FILTER_CHARACTER = "filterCharacter";
    private static final String CONTINCE_SCAN = "continceScan";
    private static final String INTERVAL_SET = "intervalSet";
    private static final String SET_ERROR_BROAD_CAST = "SetErrorBroadCast";
    private static final String CLOSE = "close";
    private static final String RESULT_SCAN = "resultScan";
    private static final String SHOW_UI = "ShowUI";
    private static final String OPEN = "open";
    private static final String SCAN_KEY_SET = "scanKeySet";

    public IDataApi(FeatureProxy proxy) {
        super(proxy);
        si = ScannerInerface.getInstance(getContext());
        // Only broadcasts with this action reach the receiver. The receiver field is already set
        // at this point because field initializers run after super and before the rest of the
        // constructor body.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.SCANRESULT");
        getContext().registerReceiver(mIDataBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onRecycle() {
        // Balances the registration made in the constructor; without it the context would keep a
        // reference to the receiver and, through it, to this API.
        getContext().unregisterReceiver(mIDataBroadcastReceiver);
        super.onRecycle();
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void execute(JsContext jsContext) {
        JSONObject jsonObject = jsContext.getArg();
        String method = jsonObject.optString("method");

        if (!Utils.isNullString(method)) {
            // Dispatch is a plain if-else chain. A name that matches none of the constants calls
            // nothing on the scanner but is still logged after the chain.
            if (SHOW_UI.equalsIgnoreCase(method)) {
                si.ShowUI();
            } else if (OPEN.equalsIgnoreCase(method)) {
                si.open();
            } else if (CLOSE.equalsIgnoreCase(method)) {
                si.close();
            } else if (SCAN_START.equalsIgnoreCase(method)) {
                si.scan_start();
            } else if (SCAN_STOP.equalsIgnoreCase(method)) {
                si.scan_stop();
            } else if (LOCK_SCAN_KEY.equalsIgnoreCase(method)) {
                si.lockScanKey();
            } else if (UNLOCK_SCAN_KEY.equalsIgnoreCase(method)) {
                si.unlockScanKey();
            } else if (SET_CHAR_SET_MODE.equalsIgnoreCase(method)) {
                // Arguments are read with opt calls, so a missing key yields a default instead of
                // an exception; for example, setCharSetMode without mode sends mode 0 to the
                // scanner.
                int mode = jsonObject.optInt("mode");
                si.setCharSetMode(mode);
                ELog.d(2, TAG, "mode : "  + jsonObject.optInt("mode"));
            } else if (SET_OUTPUT_MODE.equalsIgnoreCase(method)) {
                int mode = jsonObject.optInt("mode");
                si.setOutputMode(mode);
                ELog.d(2, TAG, "mode : "  + jsonObject.optInt("mode"));
            } else if (ENABLE_PLAY_BEEP.equalsIgnoreCase(method)) {
                // Boolean settings read enable with optBoolean, so a missing key or a value that
                // is neither a boolean nor a true/false string disables the feature.
                boolean enable = jsonObject.optBoolean("enable");
                si.enablePlayBeep(enable);
                ELog.d(2, TAG, "enable : "  + jsonObject.optBoolean("enable"));
            } else if (ENABLE_FAILURE_PLAY_BEEP.equalsIgnoreCase(method)) {
                boolean enable = jsonObject.optBoolean("enable");
                si.enableFailurePlayBeep(enable);
                ELog.d(2, TAG, "enable : "  + jsonObject.optBoolean("enable"));
            } else if (ENABLE_PLAY_VIBRATE.equalsIgnoreCase(method)) {
                boolean enable = jsonObject.optBoolean("enable");
                si.enablePlayVibrate(enable);
                ELog.d(2, TAG, "enable : "  + jsonObject.optBoolean("enable"));
            } else if (ENABLE_POWER.equalsIgnoreCase(method)) {
                boolean enable = jsonObject.optBoolean("enable");
                si.enablePower(enable);
                ELog.d(2, TAG, "enable : "  + jsonObject.optBoolean("enable"));
            } else if (ENABLE_ADD_KEY_VALUE.equalsIgnoreCase(method)) {
                int value = jsonObject.optInt("value");
                si.enableAddKeyValue(value);
                ELog.d(2, TAG, "value : "  + jsonObject.optInt("value"));
            } else if (ENABLE_SHOW_NOTICE_ICON.equalsIgnoreCase(method)) {
                boolean enable = jsonObject.optBoolean("enable");
                si.enablShowNoticeIcon(enable);
                ELog.d(2, TAG, "enable : "  + jsonObject.optBoolean("enable"));
            } else if (ENABLE_SHOW_APP_ICON.equalsIgnoreCase(method)) {
                boolean enable = jsonObject.optBoolean("enable");
                si.enablShowAPPIcon(enable);
                ELog.d(2, TAG, "enable : "  + jsonObject.optBoolean("enable"));
            } else if (ADD_PREFIX.equalsIgnoreCase(method)) {
                // Text settings pass an empty string when text is missing, so the scanner receives
                // an empty prefix rather than null.
                String text = jsonObject.optString("text");
                si.addPrefix(text);
                ELog.d(2, TAG, "text : "  + jsonObject.optString("text"));
            } else if (ADD_SUFFIX.equalsIgnoreCase(method)) {
                String text = jsonObject.optString("text");
                si.addSuffix(text);
                ELog.d(2, TAG, "text : "  + jsonObject.optString("text"));
            } else if (INTERCEPT_TRIM_LEFT.equalsIgnoreCase(method)) {
                // Trim counts come from num; optInt accepts numeric strings such as "3", and a
                // missing or non-numeric value becomes 0.
                int num = jsonObject.optInt("num");
                si.interceptTrimleft(num);
                ELog.d(2, TAG, "num : "  + jsonObject.optInt("num"));
            } else if (INTERCEPT_TRIM_RIGHT.equalsIgnoreCase(method)) {
                int num = jsonObject.optInt("num");
                si.interceptTrimright(num);
                ELog.d(2, TAG, "num : "  + jsonObject.optInt("num"));
            } else if (LIGHT_SET.equalsIgnoreCase(method)) {
                boolean enable = jsonObject.optBoolean("enable");
                si.lightSet(enable);
                ELog.d(2, TAG, "enable : "  + jsonObject.optBoolean("enable"));
            } else if (TIME_OUT_SET.equalsIgnoreCase(method)) {
                int value = jsonObject.optInt("value");
                si.timeOutSet(value);
                ELog.d(2, TAG, "value : "  + jsonObject.optInt("value"));
            } else if (FILTER_CHARACTER.equalsIgnoreCase(method)) {
                String text = jsonObject.optString("text");
                si.filterCharacter(text);
                ELog.d(2, TAG, "text : "  + jsonObject.optString("text"));
            } else if (CONTINCE_SCAN.equalsIgnoreCase(method)) {
                boolean enable = jsonObject.optBoolean("enable");
                si.continceScan(enable);
                ELog.d(2, TAG, "enable : "  + jsonObject.optBoolean("enable"));
            } else if (INTERVAL_SET.equalsIgnoreCase(method)) {
                int value = jsonObject.optInt("value");
                si.intervalSet(value);
                ELog.d(2, TAG, "value : "  + jsonObject.optInt("value"));
            } else if (SET_ERROR_BROAD_CAST.equalsIgnoreCase(method)) {
                boolean enable = jsonObject.optBoolean("enable");
                si.SetErrorBroadCast(enable);
                ELog.d(2, TAG, "enable : "  + jsonObject.optBoolean("enable"));
            } else if (RESULT_SCAN.equalsIgnoreCase(method)) {
                si.resultScan();
            } else if (SCAN_KEY_SET.equalsIgnoreCase(method)) {
                // This is the only command with two arguments, and each defaults to 0 on its own,
                // so sending only keycode passes value 0.
                int keycode = jsonObject.optInt("keycode");
                int value = jsonObject.optInt("value");
                si.scanKeySet(keycode, value);
                ELog.d(2, TAG, "keycode : "  + jsonObject.optInt("keycode"));
                ELog.d(2, TAG, "value : "  + jsonObject.optInt("value"));
            }

            // Logged for every accepted name, including names no branch recognised.
            ELog.d(2, TAG, method);
        }
    }

    /**
     * Registers the page callback for scan results; a later call replaces the earlier one, so only
     * one page context receives results at a time.
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void listener(JsContext jsContext) {
        this.jsContext = jsContext;
    }

    /**
     * Runs for each matching broadcast and packages value, length and decodetime; integer extras
     * missing from the intent default to 0.
     */
    private BroadcastReceiver mIDataBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String value = intent.getStringExtra("value");
            int length = intent.getIntExtra("length", 0);
            int decodetime = intent.getIntExtra("decodetime", 0);
            ELog.d(2, TAG, "intent : "  + intent.getExtras());
            JSONObject jsonObject = new JSONObject();
            // A JSONException from put is only printed, so the reply may lack fields but is still
            // sent.
            try {
                jsonObject.put("value", value);
                jsonObject.put("length", length);
                jsonObject.put("decodetime", decodetime);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The field is read at delivery time rather than captured, so results follow whichever
            // listener registered last; every result is sent with false as the second argument of
            // success.
            if (jsContext != null) {
                try {
                    jsContext.success(jsonObject, false);
                } catch (JSONException e) {
                   e.printStackTrace();
                }
            }
            ELog.d(2, TAG, "JsContext : "  + jsContext + "; jsonObject : " + jsonObject);
        }
    };
}
