package com.taltevo.android.modual.launchpad.view;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.taltevo.android.volley.vendor.RequestHandler;

/** The widget for the operators' promotion feed, which this app does not draw: shows that it is not supported. */
public class FeedView extends UnSupport {

    public FeedView(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
    }
}
