package com.taltevo.android.dispatcher.actiondispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * Carries out a launchpad item's action: its actionData names where it leads, a "router" (zl://…, opened by
 * Router) or a "url" (opened in the app's browser, WebViewActivity, with the item's label as its title).
 */
public class DispatchingController {

    public static void forward(Context context, Byte actionType, String itemLabel, String actionData) {
        if (context == null || Utils.isNullString(actionData)) {
            return;
        }
        JsonObject data;
        try {
            data = GsonHelper.fromJson(actionData, JsonObject.class);
        } catch (RuntimeException e) {
            return; // not an action this app knows
        }
        if (data != null && data.has("router")) {
            Router.open(context, data.get("router").getAsString(), null);
            return;
        }
        String url = data != null && data.has("url") ? data.get("url").getAsString() : null;
        if (Utils.isNullString(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra(BaseFragmentActivity.KEY_DISPLAY_NAME, itemLabel);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
