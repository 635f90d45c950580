package com.taltevo.android.browser;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One registered feature: its class, its (FeatureProxy) constructor, its @JsInterface methods
 * (indirect: one JsContext parameter; direct: any other) and jsCore, the page-side code for it.
 * jsCore is "+taltevo$define(bridge, name, {method: -1 | paramCount})": the asset www/js/jsBridge.js
 * defines taltevo$define, which makes taltevo[name].method(...) on the page; FeatureConfig joins
 * the jsCore of every feature into one expression.
 */
public class FeatureInfo {
    public String featureName;
    public Class<? extends Feature> className;
    public String jsCore;
    public Constructor<? extends Feature> constructor;
    public Map<String, Method> direct = new HashMap<>();
    public Map<String, Method> indirect = new HashMap<>();

    public void inject(String bridgeName) {
        JSONObject methods = new JSONObject();
        try {
            constructor = className.getConstructor(FeatureProxy.class);
            for (Method method : className.getMethods()) {
                if (method.getAnnotation(JsInterface.class) == null) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length == 1 && params[0] == JsContext.class) {
                    indirect.put(method.getName(), method);
                    methods.put(method.getName(), -1);
                } else {
                    direct.put(method.getName(), method);
                    methods.put(method.getName(), params.length);
                }
            }
        } catch (NoSuchMethodException | JSONException e) {
            throw new IllegalStateException(className + " can't be a feature", e);
        }
        jsCore = "+taltevo$define('" + bridgeName + "','" + featureName + "'," + methods + ")";
    }

    /** The threads a method asks for (UI thread when unsaid). */
    public static RunOnType runOn(Method method) {
        JsInterface jsInterface = method.getAnnotation(JsInterface.class);
        if (jsInterface == null || jsInterface.value().length == 0) {
            return RunOnType.UI_THREAD;
        }
        return jsInterface.value()[0];
    }
}
