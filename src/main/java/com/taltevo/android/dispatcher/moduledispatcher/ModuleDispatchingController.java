package com.taltevo.android.dispatcher.moduledispatcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.taltevo.android.tools.Utils;

/** Opens a module (an app of the launchpad) by its router address, inside this app. */
public class ModuleDispatchingController {

    public static void forward(Activity activity, Byte accessControlType, String router) {
        if (activity == null || Utils.isNullString(router)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(router));
        intent.setPackage(activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no screen of this app answers the router
        }
    }
}
