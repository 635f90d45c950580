/*
 * Wraps one web view and a cache of named feature objects that page script reaches through a
 * JavaScript bridge. init must run before any other method: it builds the feature proxy, registers
 * the bridge, and hands the proxy to the view. Features are built on first lookup from
 * FeatureConfig metadata and invoked by reflection, either directly with JSON-decoded positional
 * arguments or indirectly with a JsContext. The resume, pause, recycle and reload calls pass on to
 * every cached feature, and destroy releases everything.
 */
package com.taltevo.android.browser;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.taltevo.android.browser.features.Bridge;
import com.taltevo.android.browser.features.Common;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

import java.lang.reflect.Method;
import java.util.Hashtable;

import org.json.JSONObject;

public class WebPage {
    private static final String TAG = WebPage.class.getSimpleName();

    private final Activity baseContext;
    private MyWebView webView;
    private Bridge bridge;
    private FeatureProxy featureProxy;
    private Hashtable<String, Feature> features;

    public WebPage(Activity activity) {
        baseContext = activity;
    }

    public void init(Activity activity, MyWebView webView) {
        this.webView = webView;

        // Features reach the page's container through getParent, which returns the web view's
        // parent only when that parent is a ViewGroup, whatever ParentLayout is asked for;
        // loading-bar requests do nothing here.
        this.featureProxy = new FeatureProxy(this, this.webView) {
            @Override
            public ViewGroup getParent(ParentLayout parentLayout) {
                ViewParent parent = WebPage.this.webView.getParent();

                if (parent != null && parent instanceof ViewGroup) {
                    return (ViewGroup) parent;
                }
                return null;
            }

            @Override
            public void enableLoadingBar(boolean enable) {
            }
        };

        // Keyed by the name passed to getFeature, so each name holds at most one live instance
        // until recycle or reload clears the table.
        this.features = new Hashtable<>();

        this.bridge = new Bridge(featureProxy);
        // Page script sees the bridge as the global taltevoAndroidBridge; the bridge, the view and
        // every feature share the same featureProxy.
        this.webView.addJavascriptInterface(bridge, "taltevoAndroidBridge");

        this.webView.init(featureProxy, activity);
    }

    public Bridge getBridge(){
        return bridge;
    }

    /**
     * The web view resumes before the features, the reverse of onPause, where features pause
     * before the view.
     */
    public void onResume() {
        this.webView.onResume();
        for (Feature feature : this.features.values()) feature.resume();
    }

    public void onPause() {
        for (Feature feature : this.features.values()) feature.pause();
        this.webView.onPause();
    }

    public void recycle() {
        // AjaxUtil queues requests keyed by a feature's web view, so requests keyed by this view
        // are cancelled before the features that started them are recycled.
        RestRequestManager.cancelAll(this.webView);// 取消网络请求
        for (Feature feature : this.features.values()) feature.recycle();
        this.features.clear();

        this.featureProxy.enableLoadingBar(false);// 回收加载进度
        this.webView.recycle();
    }

    /**
     * Recycling and dropping every feature makes getFeature build fresh instances for the reloaded
     * page.
     */
    public void reload() {
        // 重新加载之前，先回收功能模块
        for (Feature feature : this.features.values()) feature.recycle();
        this.features.clear();

        this.webView.reloadPage();
    }

    public void destroy() {
        this.webView.destroy();
        this.webView = null;
        this.bridge = null;
        this.featureProxy = null;
        // After this, features and the view are null, so any later call on this object throws
        // NullPointerException.
        this.features.clear();
        this.features = null;
    }

    // 获取功能，没有则自动创建
    public Feature getFeature(String name) {
        if (name == null) return null;
        Feature feature = features.get(name);
        if (feature != null) return feature;

        FeatureInfo info = FeatureConfig.getInfo(name);
        if (info == null) return null;

        try {
            feature = info.constructor.newInstance(this.featureProxy);
            this.features.put(name, feature);
            return feature;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Arguments come from a JSON object keyed "0", "1", and so on. With paramLen 2 and
     * {"0":"a","1":5}, the method receives ("a", 5), and a missing key passes null. Returns the
     * method's result, or null if the lookup, the JSON parse or the call fails.
     */
    public Object invokeDirect(String name, String method, int paramLen, String jsonParamList) {
        Feature feature = getFeature(name);
        if (feature == null){
            ELog.w(TAG, "invokeDirect, can't find " + name);
            return null;
        }
        FeatureInfo info = FeatureConfig.getInfo(name);
        Method m = info.direct.get(method);
        if(m == null){
            ELog.w(TAG, "invokeIndirect, can't find " + name + "." + method);
            return null;
        }

        Object[] argList = new Object[paramLen];
        try {
            if(paramLen > 0) {
                JSONObject json = new JSONObject(jsonParamList);
                for (int i = 0; i < paramLen; ++i) {
                    argList[i] = json.opt(String.valueOf(i));
                }
            }
            return m.invoke(feature, argList);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The method receives only the JsContext and answers script through it, so nothing is
     * returned; failures are printed and swallowed.
     */
    public void invokeIndirect(String name, String method, JsContext jsContext) {
        Feature feature = getFeature(name);
        if (feature == null){
            ELog.w(TAG, "invokeIndirect, can't find " + name);
            return;
        }

        FeatureInfo info = FeatureConfig.getInfo(name);
        Method m = info.indirect.get(method);
        if(m == null){
            ELog.w(TAG, "invokeIndirect, can't find " + name + "." + method);
            return;
        }

        try {
            m.invoke(feature, jsContext);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike getFeature, this never creates the common feature, so an event is dropped until
     * something has requested "android.common".
     */
    public void sendEvent(JSONObject event) {
        Common feature = (Common) features.get("android.common");
        if (feature != null) feature.onEvent(event);
    }
}
