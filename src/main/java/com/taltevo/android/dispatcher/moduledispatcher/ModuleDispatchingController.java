package com.taltevo.android.dispatcher.moduledispatcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taltevo.android.tools.Utils;

import com.taltevo.android.router.RouterErrorActivity;

/**
 * Opens a module by its zl:// router; a router no screen of the app handles opens the router error
 * screen.
 */
public class ModuleDispatchingController {

    public static void forward(Context context, Byte accessControlType, String router) {
        if (context == null || Utils.isNullString(router)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(router)).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            RouterErrorActivity.actionActivity(context, router);
        }
    }
}
