package com.taltevo.android.browser.features;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.taltevo.android.browser.FeatureConfig;
import com.taltevo.android.browser.FeatureInfo;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.developer.ELog;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The object a page sees as window.taltevoAndroidBridge. The page's script (www/js/jsBridge.js)
 * calls invoke for a call with a callback ({"cbId":n,"arg":{..}}) and invokeDirect for a call
 * whose value it waits for ({"0":v0,"1":v1..}). Each runs on the thread the feature method's
 * @JsInterface asks for: calls arrive on the WebView's own thread, UI_THREAD calls go to the main
 * thread, NON_UI_THREAD calls made on the main thread go to a worker.
 */
public class Bridge {
    private static final String TAG = Bridge.class.getSimpleName();
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    private final FeatureProxy proxy;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Bridge(FeatureProxy proxy) {
        this.proxy = proxy;
    }

    @JavascriptInterface
    public void invoke(final String feature, final String method, String args) {
        final JsContext jsContext = new JsContext(proxy.getWebView(), args);
        run(runOn(feature, method, false), new Runnable() {
            @Override
            public void run() {
                proxy.invokeIndirect(feature, method, jsContext);
            }
        });
    }

    @JavascriptInterface
    public String invokeDirect(final String feature, final String method, final int paramLen, final String jsonParamList) {
        FutureTask<Object> task = new FutureTask<>(new Callable<Object>() {
            @Override
            public Object call() {
                return proxy.invokeDirect(feature, method, paramLen, jsonParamList);
            }
        });
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        if (onMain || runOn(feature, method, true) == RunOnType.NON_UI_THREAD) {
            task.run();
        } else {
            mainHandler.post(task);
        }
        try {
            Object result = task.get(10, TimeUnit.SECONDS);
            return result == null ? null : String.valueOf(result);
        } catch (Exception e) {
            ELog.e(TAG, "invokeDirect " + feature + "." + method + ": " + e);
            return null;
        }
    }

    private RunOnType runOn(String feature, String method, boolean direct) {
        FeatureInfo info = FeatureConfig.getInfo(feature);
        Method m = info == null ? null : (direct ? info.direct : info.indirect).get(method);
        return m == null ? RunOnType.UI_THREAD : FeatureInfo.runOn(m);
    }

    private void run(RunOnType runOn, Runnable runnable) {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        if (runOn == RunOnType.NON_UI_THREAD) {
            if (onMain) {
                WORKER.execute(runnable);
            } else {
                runnable.run();
            }
        } else if (onMain) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
