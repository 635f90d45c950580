package com.taltevo.android.browser.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.WebPage;
import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.browser.navigator.MenuController;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.NetworkBlockedEvent;
import com.taltevo.android.events.webview.OauthRedirectCancelEvent;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.PageStartedEvent;
import com.taltevo.android.events.webview.ProgressChangedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.events.webview.ReceivedTitleEvent;
import com.taltevo.android.events.webview.VisitedHistoryUpdateEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one page (a MyWebView with its WebPage, the bridge and the features) and is the page's
 * screen proxy: back presses go to the page first, a page menu (MenuFeature) goes into the options
 * menu, and the activity results of features (JsCallbackEvent) come back to them.
 */
public class WebViewFragment extends Fragment implements ActivityProxy {
    public static final String ACTION_BACK_PRESSED = "com.taltevo.android.jinmao.localaction.webview_back_pressed";
    private static final String KEY_URL = "key_url";
    private static final String KEY_CONTENT = "key_content";
    private static final String KEY_TITLE = "key_title";

    private MyWebView mWebView;
    private WebPage mWebPage;
    private MenuFeature mMenuFeature;

    /**
     * A fragment that loads url; without one, content is the JSON of a page to load (see
     * MyWebView.loadPage mode 0). A title given here stays; otherwise the page's title is shown.
     */
    public static WebViewFragment newInstance(String url, String content, String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        mWebView = new MyWebView(getActivity());
        layout.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mWebPage = new WebPage(getActivity());
        mWebPage.init(getActivity(), mWebView);
        mWebView.getFeatureProxy().setActivityProxy(this);
        Controller.get(getActivity()).addPage(mWebPage);

        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String url = args.getString(KEY_URL);
        if (url != null) {
            mWebView.loadUrl(url);
        } else if (args.getString(KEY_CONTENT) != null) {
            mWebView.loadPage(0, args.getString(KEY_CONTENT));
        }
        return layout;
    }

    public MyWebView getWebView() {
        return mWebView;
    }

    public WebPage getWebPage() {
        return mWebPage;
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebPage.onResume();
    }

    @Override
    public void onPause() {
        mWebPage.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        Controller.get(getActivity()).removePage(mWebPage);
        mWebPage.recycle();
        mWebPage.destroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void reloadCurrentPage() {
        mWebPage.reload();
    }

    /** Goes back in the page's history when it has any (true), else false. */
    public boolean canGoBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The page takes the back press when its menu intercepts "back" or it listens for it
     * (DeviceApi.onBackPressed: it is told by a local broadcast).
     */
    public boolean onBackPressedInterceptSupport() {
        if (mMenuFeature != null && mMenuFeature.isInterceptBackButton()) {
            mMenuFeature.onBackPressed();
            return true;
        }
        if (mWebView != null && mWebView.isOnBackPressedInterceptSupport()) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(ACTION_BACK_PRESSED));
            return true;
        }
        return false;
    }

    /** ActivityProxy: the page let a back press through; history first, then the screen closes. */
    @Override
    public void onBackPressed() {
        if (!canGoBack() && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void invalidateOptionsMenu(Feature menuFeature) {
        mMenuFeature = (MenuFeature) menuFeature;
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /** The page's own menu (MenuFeature.open), or null. */
    public MenuFeature getMenuFeature() {
        return mMenuFeature;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (!(getActivity() instanceof WebViewActivity) && mMenuFeature != null) {
            menu.clear();
            mMenuFeature.createOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mMenuFeature != null && mMenuFeature.onOptionsItemSelected(item)) {
            return true;
        }
        return MenuController.onItemSelected(getActivity(), item) || super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageStarted(PageStartedEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageFinished(PageFinishedEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedError(ReceivedErrorEvent event) {
    }

    /** A feature's activity result (request code 999), handed on by the activity. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsCallbackEvent(JsCallbackEvent event) {
        if (mWebView != null && mWebView.getFeatureProxy() != null) {
            mWebView.getFeatureProxy().onActivityResult(event.requestCode, event.resultCode, event.data);
        }
    }

    /** The file the page's file input asked for (request code 888). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseFileResultEvent(WebViewChooseFileResultEvent event) {
        if (mWebView != null) {
            mWebView.onFileChosen(event.resultCode, event.data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVisitedHistoryUpdate(VisitedHistoryUpdateEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChanged(ProgressChangedEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkBlocked(NetworkBlockedEvent event) {
    }

    /** The page's title becomes the screen's, unless one was given. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedTitle(ReceivedTitleEvent event) {
        Activity activity = getActivity();
        if (event.webView == mWebView && activity != null && event.title != null
                && (getArguments() == null || getArguments().getString(KEY_TITLE) == null)) {
            activity.setTitle(event.title);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOauthRedirectCancelEvent(OauthRedirectCancelEvent event) {
    }
}
