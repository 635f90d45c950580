package com.taltevo.android.dispatcher.actiondispatcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * Carries out a launchpad item's action: its actionData names where it leads ("router" or "url"), which is
 * opened inside this app.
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
        String target = data == null ? null
                : data.has("router") ? data.get("router").getAsString()
                : data.has("url") ? data.get("url").getAsString() : null;
        if (Utils.isNullString(target)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        intent.setPackage(context.getPackageName());
        intent.putExtra(Intent.EXTRA_TITLE, itemLabel);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no screen of this app answers it
        }
    }
}
