package com.taltevo.android.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltevo.android.browser.cache.WebOfflineCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.PageStartedEvent;
import com.taltevo.android.events.webview.ProgressChangedEvent;
import com.taltevo.android.events.webview.ReceivedTitleEvent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The browser's WebView. Once its page has loaded it injects FeatureConfig's script (the bridge
 * and every feature's calls); executeJS runs script in the page from any thread; page events go
 * out on the EventBus for the hosting fragment.
 */
public class MyWebView extends WebView {
    private static final String TAG = MyWebView.class.getSimpleName();

    /** When set, pages of the offline package come from the debug server (VersionController). */
    public static boolean IS_DEBUG = false;
    public static final int REQUEST_CODE_CHOOSE_FILE = 888;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FeatureProxy featureProxy;
    private Activity activity;
    private boolean onBackPressedInterceptSupport;
    private ValueCallback<Uri[]> fileCallback;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init(FeatureProxy proxy, Activity activity) {
        this.featureProxy = proxy;
        this.activity = activity;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                EventBus.getDefault().post(new PageStartedEvent(MyWebView.this, url));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                injectBridge();
                EventBus.getDefault().post(new PageFinishedEvent(MyWebView.this, url));
            }

            /** A localId the page shows (zlres://<name>, as ImageApi.pickImage gives it) is its resource file. */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                String path = WebOfflineCache.fromLocalId(activity, url);
                if (path == null) {
                    return null;
                }
                try {
                    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                    return new WebResourceResponse(type, null, new FileInputStream(path));
                } catch (FileNotFoundException e) {
                    return null;
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                EventBus.getDefault().post(new ProgressChangedEvent(MyWebView.this, newProgress));
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                EventBus.getDefault().post(new ReceivedTitleEvent(MyWebView.this, title));
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                try {
                    MyWebView.this.activity.startActivityForResult(params.createIntent(), REQUEST_CODE_CHOOSE_FILE);
                } catch (ActivityNotFoundException e) {
                    return false;
                }
                fileCallback = callback;
                return true;
            }
        });
    }

    /** Gives the loaded page window.taltevo and the calls of every feature. */
    public void injectBridge() {
        executeJS(FeatureConfig.getInjects(getContext()));
    }

    /** The answer of the file chooser the page opened (request code 888). */
    public void onFileChosen(int resultCode, Intent data) {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileCallback = null;
        }
    }

    public FeatureProxy getFeatureProxy() {
        return featureProxy;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Runs script in the page; from any thread (it is posted to the main thread). */
    public void executeJS(final String js) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    executeJS(js);
                }
            });
            return;
        }
        if (featureProxy == null) {
            ELog.w(TAG, "executeJS after recycle");
            return;
        }
        evaluateJavascript(js, null);
    }

    /**
     * Loads a page: mode 7 loads content (a URL, or a path in the offline package); mode 0 reads
     * content as JSON with "url", or a "namespace" whose web path config names the page, and hands
     * its "object" to the page as the query parameter "arg".
     */
    public void loadPage(int mode, String content) {
        String url = null;
        String arg = null;
        if (mode == 7) {
            url = content;
        } else {
            try {
                JSONObject json = new JSONObject(content);
                url = json.optString("url", null);
                arg = json.optString("object", null);
                if (url == null) {
                    ArrayList<PathConfig> configs = PathManager.findPath(getContext(), json.optString("namespace", null));
                    for (PathConfig config : configs) {
                        if (config.type == 1) {
                            JSONObject page = new JSONObject(config.path);
                            url = page.optString("url", page.optString("path", null));
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "loadPage " + content + ": " + e);
            }
        }
        if (url == null || url.isEmpty()) {
            ELog.w(TAG, "loadPage: no page in " + content);
            return;
        }
        if (!url.contains("://")) {
            url = getBasePath() + url;
        }
        if (arg != null) {
            // The page's "object" (as a screen gets it in PathManager.KEY_ARG), e.g. the image Common.openImage gives.
            url = Uri.parse(url).buildUpon().appendQueryParameter(PathManager.KEY_ARG, arg).toString();
        }
        loadUrl(url);
    }

    /** The file:// (or debug server) folder of the offline web package, ending with "/". */
    public String getBasePath() {
        String path = VersionController.get(getContext()).getCurrentPath();
        return path.endsWith("/") ? path : path + "/";
    }

    public void reloadPage() {
        reload();
    }

    /** Stops the page; it no longer runs script. */
    public void recycle() {
        stopLoading();
        featureProxy = null;
    }

    public void setOnBackPressedInterceptSupport(boolean support) {
        onBackPressedInterceptSupport = support;
    }

    public boolean isOnBackPressedInterceptSupport() {
        return onBackPressedInterceptSupport;
    }
}
