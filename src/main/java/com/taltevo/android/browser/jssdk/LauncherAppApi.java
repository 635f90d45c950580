/*
 * Opens an external URL for a page with an ACTION_VIEW intent, replying with the page's own
 * arguments on both success and failure.
 */
package com.taltevo.android.browser.jssdk;

import android.content.Intent;
import android.net.Uri;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.tools.Utils;

import org.json.JSONObject;

public class LauncherAppApi extends ApiWrapper {

    private static final String TAG = "LauncherAppApi";

    public LauncherAppApi(FeatureProxy proxy) {
        super(proxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void launcher(JsContext jsContext) {
        JSONObject jsonObject = jsContext.getArg();
        String externalUrl = jsonObject.optString("externalUrl");

        if (!Utils.isNullString(externalUrl)) {
            Uri uri = Uri.parse(externalUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // Success is reported before the activity starts, and only when an installed activity
            // resolves the intent; an empty URL or a URL with no handler fails without starting
            // anything.
            if(intent.resolveActivity(getContext().getPackageManager()) != null) {
                jsContext.success(jsonObject);
                startActivity(intent);
            } else {
                jsContext.fail(jsonObject);
            }
        } else {
            jsContext.fail(jsonObject);
        }
    }
}
