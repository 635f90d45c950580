/*
 * Configures a REST request: the command goes to the base class, and the constructor sets the API
 * path and the response class the reply is parsed into.
 */
package com.taltevo.android.shortcuts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.shortcut_n_3dtouch.GetAvailableShortcutN3DTouchesRestResponse;
import com.taltevo.rest.shortcut_n_3dtouch.GetShortcutN3DTouchesCommand;

/**
 * The shortcuts of a namespace, for the home-screen widget.
 */
public class GetShortcutN3DTouchesRequest extends RestRequestBase {

    public GetShortcutN3DTouchesRequest(Context context, GetShortcutN3DTouchesCommand command) {
        super(context, command);
        setApi("/shortcutN3DTouch/getShortcutN3DTouches");
        setResponseClazz(GetAvailableShortcutN3DTouchesRestResponse.class);
    }
}
