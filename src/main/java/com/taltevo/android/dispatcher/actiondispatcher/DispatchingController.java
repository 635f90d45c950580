package com.taltevo.android.dispatcher.actiondispatcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Opens what a launchpad item's action points at. An action whose data carries a "url" opens that address
 * (the app's own scheme or the web); other actions do nothing here.
 */
public class DispatchingController {

    public static void forward(Context context, Byte actionType, String itemLabel, String actionData) {
        if (context == null || TextUtils.isEmpty(actionData)) {
            return;
        }
        String url = null;
        try {
            JsonElement data = new JsonParser().parse(actionData);
            if (data.isJsonObject()) {
                JsonObject object = data.getAsJsonObject();
                url = object.has("url") ? object.get("url").getAsString() : null;
            }
        } catch (RuntimeException e) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TITLE, itemLabel);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
