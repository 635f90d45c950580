package com.taltevo.android.modual.launchpad.view;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.taltevo.android.volley.vendor.RequestHandler;

/** The widget for bulletins, which this app does not draw: shows that it is not supported. */
public class Bulletin extends UnSupport {

    public Bulletin(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
    }
}
