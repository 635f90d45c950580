package com.taltevo.android.dispatcher.moduledispatcher;

import android.content.Context;

import com.taltevo.android.router.Router;
import com.taltevo.android.tools.Utils;

/**
 * Opens a module by its zl:// router (through Router); a router no screen of the app handles opens the router
 * error screen.
 */
public class ModuleDispatchingController {

    public static void forward(Context context, Byte accessControlType, String router) {
        if (context == null || Utils.isNullString(router)) {
            return;
        }
        Router.open(context, router, null);
    }
}
