package com.taltevo.android.browser;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/**
 * What the features of one page reach through: the page, its WebView and activity, the screen
 * (ActivityProxy), and the activities they start. A feature's activity result comes back through
 * the request code REQUEST_CODE_JS_CALLBACK (999), which WebViewActivity relays as a JsCallbackEvent
 * and the page's fragment hands to onActivityResult here.
 */
public abstract class FeatureProxy {
    public static final int REQUEST_CODE_JS_CALLBACK = 999;

    private final WebPage webPage;
    private final MyWebView webView;
    private ActivityProxy activityProxy;
    private Feature pendingFeature;
    private int pendingRequestCode;

    public FeatureProxy(WebPage webPage, MyWebView webView) {
        this.webPage = webPage;
        this.webView = webView;
    }

    public abstract ViewGroup getParent(ParentLayout parentLayout);

    public abstract void enableLoadingBar(boolean enable);

    public WebPage getWebPage() {
        return webPage;
    }

    public MyWebView getWebView() {
        return webView;
    }

    public Activity getActivity() {
        return webView.getActivity();
    }

    public void setActivityProxy(ActivityProxy activityProxy) {
        this.activityProxy = activityProxy;
    }

    /** The screen's proxy; without one set, the activity itself when it is one. */
    public ActivityProxy getActivityProxy() {
        if (activityProxy == null && getActivity() instanceof ActivityProxy) {
            return (ActivityProxy) getActivity();
        }
        return activityProxy;
    }

    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    public void startActivityForResult(Feature feature, int requestCode, Intent intent) {
        getActivity().startActivityForResult(intent, REQUEST_CODE_JS_CALLBACK);
        pendingFeature = feature;
        pendingRequestCode = requestCode;
    }

    /** Hands the result of the last activity a feature started to that feature. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_JS_CALLBACK || pendingFeature == null) {
            return false;
        }
        Feature feature = pendingFeature;
        pendingFeature = null;
        feature.onActivityResult(pendingRequestCode, resultCode, data);
        return true;
    }

    public void setDataForResult(int resultCode, Intent data) {
        getActivity().setResult(resultCode, data);
    }

    public void invokeIndirect(String name, String method, JsContext jsContext) {
        webPage.invokeIndirect(name, method, jsContext);
    }

    public Object invokeDirect(String name, String method, int paramLen, String jsonParamList) {
        return webPage.invokeDirect(name, method, paramLen, jsonParamList);
    }
}
