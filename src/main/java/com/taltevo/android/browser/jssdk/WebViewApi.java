/*
 * Lets a web page control its hosting screen: showing or hiding the navigation bar and menu,
 * closing the window, routing elsewhere, and setting menu items, title and toolbar look. Most
 * calls act only when the host is a WebViewActivity; the deprecated navbar and title calls fall
 * back to the support action bar. Menu clicks flow back asynchronously. configMenuList and
 * replaceMenuWithItems store the page's JsContext under mJsContextId, tagged OPTION_MENU_CLICK. A
 * local broadcast receiver, registered in the constructor and unregistered in onRecycle, forwards
 * each click index to the stored contexts.
 */
package com.taltevo.android.browser.jssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.navigator.MenuConfig;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterCallback;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewApi extends ApiWrapper {
    private final String TAG = WebViewApi.class.getSimpleName();
    // 动作：菜单点击事件
    private final String OPTION_MENU_CLICK = "menu_click";

    /**
     * Kept in a field so onRecycle can unregister the same instance the constructor registered.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Id of the JsContext currently receiving menu clicks. It starts at 0 and is replaced each
     * time the menu is configured or replaced.
     */
    private int mJsContextId;

    public WebViewApi(FeatureProxy proxy) {
        super(proxy);

        // add broadcast
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null
                        && intent.getAction().equalsIgnoreCase("com.taltevo.android.jinmao.localaction.webview_menu_click")) {
                    ELog.d(TAG, "onReceive, action = " + intent.getAction());

                    // Every stored context tagged as a menu listener receives the click, not only
                    // the one under mJsContextId.
                    for (Map.Entry<Integer, String> entry : optionIds.entrySet()) {
                        if (entry.getValue() != null && entry.getValue().equalsIgnoreCase(OPTION_MENU_CLICK)) {
                            JsContext jsContext = getJsContext(entry.getKey());
                            if (jsContext != null) {
                                // A broadcast without an "index" extra reports index 0.
                                int index = intent.getIntExtra("index", 0);
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("index", index);
                                    jsContext.callback(object, false);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        };

        // The registration lasts until onRecycle. Without the matching unregister, the manager's
        // singleton keeps this receiver and its outer instance referenced.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, new IntentFilter("com.taltevo.android.jinmao.localaction.webview_menu_click"));
    }

    @Override
    protected void onRecycle() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        super.onRecycle();
    }

    @JsInterface(RunOnType.UI_THREAD)
    @Deprecated
    public void hideNavbar() {
        if (getActivity() == null) return;

        // A WebViewActivity hides its own navigation bar. Any other host is cast to
        // AppCompatActivity, so a host of another type throws ClassCastException.
        if (getActivity() instanceof WebViewActivity)
            ((WebViewActivity) getActivity()).hideNavigationBar();
        else {
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
                ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    @Deprecated
    public void showNavbar() {
        if (getActivity() == null) return;

        if (getActivity() instanceof WebViewActivity)
            ((WebViewActivity) getActivity()).showNavigationBar();
        else {
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void closeWindow() {
        if (getActivity() != null)
            getActivity().finish();
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void closeWindowAndRouteTo(final JsContext jsContext) {

        try {

            JSONObject jsonRoute = jsContext.getArg();
            // getString throws JSONException when "route" is missing, and the page is then told
            // fail.
            String route = jsonRoute.getString("route");
            Router.open(getActivity(), route, new RouterCallback() {
                @Override
                public void beforeOpen(Context context, Uri uri) {

                }

                @Override
                public void notFound(Context context, Uri uri) {
                    jsContext.fail();
                }

                @Override
                public void error(Context context, Uri uri, Throwable e) {
                    jsContext.fail();
                }

                @Override
                public void afterOpen(Context context, Uri uri) {
                    // The window closes only after the target opened. On notFound or error the
                    // page stays and gets fail, and no success is sent on this path.
                    if (getActivity() == null) return;

                    if (getActivity() != null)
                        getActivity().finish();

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            jsContext.fail();
        }


    }

    @JsInterface(RunOnType.UI_THREAD)
    public void hideMenu() {
        if (getActivity() == null) return;

        if (getActivity() instanceof WebViewActivity)
            ((WebViewActivity) getActivity()).hideMenu();
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void showMenu() {
        if (getActivity() == null) return;

        if (getActivity() instanceof WebViewActivity)
            ((WebViewActivity) getActivity()).showMenu();
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void configMenuList(final JsContext jsContext) {
        // Without a host the call returns without answering the page.
        if (getActivity() == null) return;

        final JSONObject jsonObject = jsContext.getArg();
        // A missing or non-array "configs" leaves both the menu and the listener registration
        // unchanged.
        JSONArray jsonArray = jsonObject.optJSONArray("configs");
        if (jsonArray != null) {
            List<MenuConfig> menus = new ArrayList<>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    // An entry that is not an object throws and is skipped, so the rest still
                    // load. For example, three configs with a string in the middle yield two
                    // menus.
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object != null) {
                        menus.add(GsonHelper.fromJson(object.toString(), MenuConfig.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Menus are applied only on a WebViewActivity, yet the click listener below is
            // registered for any host.
            if (getActivity() instanceof WebViewActivity)
                ((WebViewActivity) getActivity()).configMenus(menus);

            // The previous listener is expired first so only the latest call receives clicks; on
            // the first call this passes the initial 0.
            expiredJsContext(mJsContextId);

            mJsContextId = contextIdGenerator();
            newJsContext(mJsContextId, jsContext, OPTION_MENU_CLICK);

        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void replaceMenuWithItems(final JsContext jsContext) {
        if (getActivity() == null) return;

        final JSONObject jsonObject = jsContext.getArg();
        // Same parsing and listener swap as configMenuList; only the activity call differs,
        // replacing the menus instead of configuring them.
        JSONArray jsonArray = jsonObject.optJSONArray("configs");
        if (jsonArray != null) {
            List<MenuConfig> menus = new ArrayList<>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object != null) {
                        menus.add(GsonHelper.fromJson(object.toString(), MenuConfig.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (getActivity() instanceof WebViewActivity)
                ((WebViewActivity) getActivity()).replaceMenus(menus);

            expiredJsContext(mJsContextId);

            mJsContextId = contextIdGenerator();
            newJsContext(mJsContextId, jsContext, OPTION_MENU_CLICK);

        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    @Deprecated
    public void configTitle(final JsContext jsContext) {
        try {
            // Returns without effect when there is no host or no support action bar. The cast
            // assumes an AppCompatActivity host.
            if (getActivity() == null || ((AppCompatActivity) getActivity()).getSupportActionBar() == null)
                return;

            // A missing "title" makes getString throw before setTitle, which is only logged and
            // leaves the title unchanged.
            final JSONObject jsonObject = jsContext.getArg();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(jsonObject.getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void configNavigationBar(final JsContext jsContext) {

        // A finishing host is also skipped here, and no result is ever sent to the page.
        if (getActivity() == null || getActivity().isFinishing()) return;

        final JSONObject jsonObject = jsContext.getArg();

        // optString yields "" and optBoolean false for missing keys, so absent fields are passed
        // on as empty or disabled values.
        String bgColor = jsonObject.optString("bgColor");
        boolean bottomLineEnable = jsonObject.optBoolean("bottomLineEnable");

        String style = jsonObject.optString("style");

        if (getActivity() instanceof WebViewActivity) {

            ((WebViewActivity) getActivity()).configToolbar(bgColor);
            if (style != null) {
                ((WebViewActivity) getActivity()).configToolbarStyle(style);
            }
            ((WebViewActivity) getActivity()).configToolbarBottomLine(bottomLineEnable);
        }
    }

}
