package com.taltevo.android.browser;

import android.app.Activity;
import android.content.Intent;

/**
 * A native feature a page reaches by name (FeatureConfig). One instance per page, made with its
 * page's proxy; WebPage passes on the page's resume, pause and recycle.
 */
public class Feature {

    private final FeatureProxy proxy;
    private boolean recycled;

    public Feature(FeatureProxy proxy) {
        this.proxy = proxy;
    }

    public FeatureProxy getProxy() {
        return proxy;
    }

    public MyWebView getWebView() {
        return proxy.getWebView();
    }

    /** The activity that shows the page. */
    public Activity getContext() {
        return proxy.getActivity();
    }

    public Activity getActivity() {
        return proxy.getActivity();
    }

    public void startActivity(Intent intent) {
        proxy.startActivity(intent);
    }

    /** The result comes back to this feature's onActivityResult with the same request code. */
    public void startActivityForResult(int requestCode, Intent intent) {
        proxy.startActivityForResult(this, requestCode, intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** False once recycled or when the page's activity has gone. */
    public boolean valid() {
        Activity activity = getActivity();
        return !recycled && activity != null && !activity.isFinishing();
    }

    public final void resume() {
        onResume();
    }

    public final void pause() {
        onPause();
    }

    public final void recycle() {
        if (!recycled) {
            recycled = true;
            onRecycle();
        }
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onRecycle() {
    }
}
