package com.taltevo.android.forum;

import android.support.v4.app.FragmentActivity;

import com.taltevo.android.volley.vendor.RequestHandler;

/** Runs the requests a post list's rows make (like, delete...) for the screen that shows them. */
public abstract class PostHandler extends RequestHandler {

    public PostHandler(FragmentActivity activity) {
        super(activity);
    }
}
