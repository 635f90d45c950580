/*
 * Hosts a web page in a WebViewFragment and manages the toolbar, overflow menu, disclaimer dialog
 * and runtime permission requests around it. onCreate reads the URL and declare flag from the
 * intent and builds the views. It then calls redirect(), which picks a navigator style from the
 * URL's query string, may show the disclaimer, and adds the fragment to the content frame. Toolbar
 * state (mToolbarAlpha, mIsToolbarTransparent, mToolbarTextIconTintColor, mShowMenu) is written by
 * the style, alpha-animation and style-config methods, which call invalidateOptionsMenu so that
 * onPrepareOptionsMenu rebuilds the icons from that state. Activity results and permission
 * outcomes are reposted on the default EventBus, and permission requests arrive as
 * PermissionEvent.
 */
package com.taltevo.android.browser.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.event.PermissionEvent;
import com.taltevo.android.browser.event.PermissionGrantedEvent;
import com.taltevo.android.browser.navigator.MenuConfig;
import com.taltevo.android.browser.navigator.MenuController;
import com.taltevo.android.browser.utils.WebUtils;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.nirvana.utils.ActivityUtils;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.TintUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.WhiteListUtils;
import com.taltevo.android.vendor.main.StatusBarCompat;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PermissionUtils.PermissionListener so that PermissionUtils can report grant or denial
 * back through onPermissionGranted and onPermissionDenied.
 */
public class WebViewActivity extends BaseFragmentActivity implements PermissionUtils.PermissionListener {

    private static final String TAG = "WebViewActivity";

    protected String mUrl;
    protected WebViewFragment mWebViewFragment;
    protected Toolbar mToolbar;
    protected View mToolbarBottomLine;
    protected MenuController mMenuController;
    protected FrameLayout mLayoutContent;
    /**
     * Byte code compared against TrueOrFalseFlag.TRUE in showDisclaimerDialog; it defaults to the
     * FALSE code, so no disclaimer appears unless the caller passes the TRUE code.
     */
    protected byte mDeclareFlag = TrueOrFalseFlag.FALSE.getCode();

    /**
     * One animator is reused for every alpha transition; updateNavigatorByAlpha swaps its target
     * values and update listener on each call.
     */
    protected ValueAnimator mToolbarAlphaAnimator = new ValueAnimator();
    protected boolean mShowMenu = true;
    /**
     * 1 and 2 mean a transparent toolbar over the page with no top padding, and any other value
     * means opaque; only 2 reacts to updateNavigatorByAlpha and gets the status-bar background
     * view.
     */
    protected int mNavigatorStyle = 0;
    protected boolean mIsToolbarTransparent = false;
    /**
     * Toolbar background alpha from 0 to 255; onPrepareOptionsMenu also uses it to choose between
     * the two overflow icon drawables.
     */
    protected int mToolbarAlpha = 0;
    protected int mToolbarHeight = 0;
    /**
     * Top padding that showNavigationBar restores, set by updateNavigatorByStyle to 0 or to the
     * toolbar height.
     */
    protected int mLayoutContentPaddingTop = 0;
    /**
     * 0 means no tint; any other value tints the title, close icon and overflow icon.
     */
    protected int mToolbarTextIconTintColor = 0;
    private int mColor104;
    private int mColor001;
    private LinearLayout mllToolbarContainer;
    private ImageView mStatusView;
    private int mDarkColorPrimary;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Order matters: parseArgument sets mUrl and the colors, and initViews sets the views and
        // mToolbarHeight, all of which redirect and updateNavigatorByStyle read.
        parseArgument();
        initViews();
        redirect();

        // Style 2 starts with a transparent toolbar, so the title takes the transparent-state
        // color that the alpha animation also uses at alpha 0.
        if (mNavigatorStyle == 2) {
            initStatusBackground();
            mToolbar.setTitleTextColor(mColor001);
        }
    }

    /**
     * 在工具栏容器顶部加入状态栏高度的背景视图，初始完全透明
     */
    private void initStatusBackground() {

        StatusBarCompat.translucentStatusBar(this, true);
        // The status-bar background view is only added on KitKat and later, so mStatusView stays
        // null below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DensityUtils.getStatusBarHeight(this);
            mStatusView = new ImageView(this);
            // Index 0 places the status-bar-high view above the toolbar inside the container.
            mllToolbarContainer.addView(mStatusView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            mStatusView.setBackgroundColor(mDarkColorPrimary);
            // mutate keeps this alpha change on this view's own drawable; starting at 0 keeps it
            // invisible until updateNavigatorByAlpha raises it together with the toolbar.
            mStatusView.getBackground().mutate().setAlpha(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Nulled after release; onPrepareOptionsMenu creates a new controller if the menu is
        // prepared again.
        if (mMenuController != null) {
            mMenuController.onDestroy();
            mMenuController = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // 修改toolbar图标颜色
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Uses the white close icon while the toolbar is transparent, then applies the style
            // tint if one was set by configToolbarStyle.
            Drawable drawable = ContextCompat.getDrawable(WebViewActivity.this, mIsToolbarTransparent ? R.drawable.uikit_navigator_close_white_btn_selector : R.drawable.uikit_navigator_close_btn_selector);
            if (mToolbarTextIconTintColor != 0 && drawable != null) {
                drawable = TintUtils.tintDrawable(drawable, mToolbarTextIconTintColor);
            }
            actionBar.setHomeAsUpIndicator(drawable);
        }

        // Cleared on every prepare because each invalidateOptionsMenu call rebuilds the menu, so
        // items would otherwise pile up.
        menu.clear();

        // When hidden, the menu stays empty, but the close icon above has already been updated.
        if (!mShowMenu) {
            return true;
        }

        if (mMenuController == null) {
            mMenuController = new MenuController(this);
        }

        mMenuController.setToolbarTransparent(mIsToolbarTransparent);
        // When the controller builds the menu, only the overflow icon is replaced; otherwise the
        // single menu_more item is inflated, which opens the bottom grid dialog.
        if (mMenuController.createOptionsMenu(menu)) {
            int resId = R.drawable.uikit_navigator_more_black_btn_normal;
            // A nonzero alpha selects uikit_navigator_more_btn_normal, and alpha 0 selects the
            // black variant.
            if (mToolbarAlpha != 0) {
                resId = R.drawable.uikit_navigator_more_btn_normal;
            }
            Drawable drawable = ContextCompat.getDrawable(this, resId);

            if (drawable != null && mToolbarTextIconTintColor != 0) {
                drawable = TintUtils.tintDrawable(drawable, mToolbarTextIconTintColor);
            }
            mToolbar.setOverflowIcon(drawable);
            return true;
        }

        getMenuInflater().inflate(R.menu.menu_more, menu);

        int resId = R.drawable.uikit_navigator_more_black_btn_normal;
        if (mToolbarAlpha != 0) {
            resId = R.drawable.uikit_navigator_more_btn_normal;
        }

        Drawable drawable = ContextCompat.getDrawable(this, resId);

        if (drawable != null && mToolbarTextIconTintColor != 0) {
            drawable = TintUtils.tintDrawable(drawable, mToolbarTextIconTintColor);
        }

        menu.findItem(R.id.menu_more).setIcon(drawable);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (mMenuController != null) {
            // Lets the controller react to the menu being opened before the default handling.
            mMenuController.onMenuOpened(menu);
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // The home (close) button ends the activity instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.menu_more) {
            // Opens the copy/reload dialog, then still falls through to the superclass.
            showBottomGridDialog();
        }

        return super.onOptionsItemMildSelected(item);
    }

    private void parseArgument() {

        mUrl = getIntent().getStringExtra("key_url");
        // The default is the FALSE code, so a missing extra means no disclaimer.
        mDeclareFlag = getIntent().getByteExtra("key_declare_flag", TrueOrFalseFlag.FALSE.getCode());

        mColor104 = ContextCompat.getColor(this, R.color.sdk_color_104);
        mColor001 = ContextCompat.getColor(this, R.color.sdk_color_001);
        // Colors are resolved once here and reused by the title color logic and the alpha animator
        // on every frame.
        mDarkColorPrimary = getDarkColorPrimary();
    }

    private void initViews() {
        // A title given by the caller (the "displayName" extra) stays; otherwise "loading" until the page's own.
        if (Utils.isNullString(mActionBarTitle)) {
            setTitle(R.string.loading);
        }

        mllToolbarContainer = (LinearLayout) findViewById(R.id.ll_toolbar_container);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Initial overflow icon; onPrepareOptionsMenu replaces it according to alpha and tint.
        mToolbar.setOverflowIcon(ContextCompat.getDrawable(WebViewActivity.this, R.drawable.uikit_navigator_more_btn_normal));
        // Read from the layout params and used as the content top padding for the opaque style.
        mToolbarHeight = mToolbar.getLayoutParams().height;
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }

        mToolbarBottomLine = findViewById(R.id.toolbar_bottom_line);
        mLayoutContent = (FrameLayout) findViewById(R.id.layout_content);

        // Created here so that configMenus and replaceMenus have a controller before the first
        // menu preparation.
        mMenuController = new MenuController(this);
    }

    private void redirect() {
        // url
        if (Utils.isNullString(mUrl)) {
            // With no URL, a toast is shown and the activity finishes without adding a fragment.
            ToastManager.showToastShort(this, R.string.invalid_url);
            finish();
            return;
        }

        Uri uri = Uri.parse(mUrl);
        // Only URLs with a host are checked for navigator parameters; otherwise the style stays 0
        // and updateNavigatorByStyle is not called.
        if (uri.getHost() != null) {
            String navigator = uri.getQueryParameter("hideNavigationBar");

            // ehnavigatorstyle 优先于 hideNavigationBar
            String navigatorStyle = uri.getQueryParameter("ehnavigatorstyle");
            // If the value is not a number, mNavigatorStyle keeps its previous value of 0 and the
            // opaque style is applied. For example, ?ehnavigatorstyle=2&hideNavigationBar=1 gives
            // style 2 and the toolbar is not hidden.
            if (navigatorStyle != null) {
                try {
                    mNavigatorStyle = Integer.parseInt(navigatorStyle);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                updateNavigatorByStyle();
            } else if (navigator != null) {
                hideNavigationBar();
            } else {
                mNavigatorStyle = 0;
                updateNavigatorByStyle();
            }
        }
        // The dialog does not block loading: the fragment is added right after, whether or not the
        // user accepts.
        showDisclaimerDialog(this, mUrl);

        addWebViewFragment();
    }

    public int getDarkColorPrimary() {
        TypedValue typedValue = new TypedValue();
        // If the theme lacks the attribute, resolveAttribute returns false and data stays 0, which
        // is fully transparent.
        WebViewActivity.this.getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);

        return typedValue.data;
    }

    private void addWebViewFragment() {
        // The title set by the caller is passed on to the fragment, with no second argument.
        mWebViewFragment = WebViewFragment.newInstance(mUrl, null, mActionBarTitle);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mWebViewFragment, R.id.layout_content);
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true without calling super keeps the default back handling away from this
            // key while the fragment reports it can go back.
            if (mWebViewFragment != null && mWebViewFragment.isVisible() && mWebViewFragment.canGoBack()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (mWebViewFragment != null && mWebViewFragment.isVisible()) {
            // The fragment gets the first chance to consume back, then its history is checked;
            // only when neither applies does the activity close.
            if (mWebViewFragment.onBackPressedInterceptSupport()) {
                return;
            }

            if (mWebViewFragment.canGoBack()) {
                return;
            }

            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by request code to EventBus subscribers, which are the file-chooser
        // and JS-callback consumers; any other code goes to the superclass.
        switch (requestCode) {
            case MyWebView.REQUEST_CODE_CHOOSE_FILE:
                EventBus.getDefault().post(new WebViewChooseFileResultEvent(requestCode, resultCode, data));
                break;
            case FeatureProxy.REQUEST_CODE_JS_CALLBACK:
                // 将结果转发给 JsInterface 回调
                EventBus.getDefault().post(new JsCallbackEvent(requestCode, resultCode, data));
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showNavigationBar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbarBottomLine.setVisibility(View.VISIBLE);
        // Restores the padding computed by updateNavigatorByStyle: 0 for transparent styles, the
        // toolbar height otherwise.
        mLayoutContent.setPadding(0, mLayoutContentPaddingTop, 0, 0);
    }

    public void hideNavigationBar() {
        mToolbar.setVisibility(View.GONE);
        mToolbarBottomLine.setVisibility(View.GONE);
        // Zero padding lets the content fill the space the toolbar used.
        mLayoutContent.setPadding(0, 0, 0, 0);
    }

    public void showMenu() {
        mShowMenu = true;
        // invalidateOptionsMenu leads to onPrepareOptionsMenu, which reads mShowMenu.
        invalidateOptionsMenu();
    }

    public void hideMenu() {
        mShowMenu = false;
        invalidateOptionsMenu();
    }

    public void configMenus(List<MenuConfig> menuConfig) {
        mShowMenu = true;
        // Forces the menu back on and hands the configs to the shared controller that
        // onPrepareOptionsMenu uses.
        mMenuController.configMenus(menuConfig);
    }

    public void replaceMenus(List<MenuConfig> menuConfig) {
        mShowMenu = true;
        mMenuController.replaceMenus(menuConfig);
    }

    private void updateNavigatorByStyle() {
        // Styles 1 and 2 lay the transparent toolbar over the page with no padding; any other
        // value gives an opaque toolbar with padding equal to mToolbarHeight.
        switch (mNavigatorStyle) {
            case 1:
            case 2:
                mToolbarAlpha = 0;
                mIsToolbarTransparent = true;
                mLayoutContentPaddingTop = 0;
                break;
            default:
                mToolbarAlpha = 255;
                mIsToolbarTransparent = false;
                mLayoutContentPaddingTop = mToolbarHeight;
                break;
        }

        mLayoutContent.setPadding(0, mLayoutContentPaddingTop, 0, 0);
        mToolbar.getBackground().setAlpha(mToolbarAlpha);
        // mutate confines the alpha change to this view's drawable; both backgrounds use the same
        // alpha as the toolbar.
        mToolbarBottomLine.getBackground().mutate().setAlpha(mToolbarAlpha);

        // Rebuilds the icons because transparency picks the white close icon and the overflow
        // drawable.
        invalidateOptionsMenu();
    }



    public void updateNavigatorByAlpha(int alpha) {
        // Only style 2 animates with scrolling; other styles ignore alpha requests.
        if(mNavigatorStyle != 2){
            return;
        }
        // The tag holds the last requested target, so repeated requests for the same alpha return
        // early and do not restart the animation.
        if (mToolbar.getTag() != null) {
            int tag = (int) mToolbar.getTag();
            if (alpha == tag)
                return;

        }

        // Cancelling first makes the new run start from the partly animated mToolbarAlpha. For
        // example, if alpha is at 120 on its way to 255 and 0 is requested, it animates from 120
        // to 0 over 200 ms.
        if (mToolbarAlphaAnimator.isRunning()) {
            mToolbarAlphaAnimator.cancel();
        }

        mToolbarAlphaAnimator.setIntValues(mToolbarAlpha, alpha);
        mToolbarAlphaAnimator.setDuration(200);
        mToolbar.setTag(alpha);
        // Removing the old listeners leaves exactly one listener applying each frame.
        mToolbarAlphaAnimator.removeAllUpdateListeners();
        mToolbarAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // setIntValues makes the animated value an Integer, so the cast holds.
                int alpha = (int) animation.getAnimatedValue();
                mToolbar.getBackground().setAlpha(alpha);
                // The toolbar counts as transparent only at exactly 0, which switches the title
                // color and, through invalidateOptionsMenu, the icons on every frame.
                mIsToolbarTransparent = alpha == 0;
                mToolbarAlpha = alpha;
                invalidateOptionsMenu();

                mToolbar.setTitleTextColor(mIsToolbarTransparent ? mColor001 : mColor104);

                // mStatusView exists only after initStatusBackground ran on KitKat or later.
                if (mStatusView != null && mStatusView.getBackground() != null) {
                    mStatusView.getBackground().mutate().setAlpha(alpha);
                }
            }
        });

        mToolbarAlphaAnimator.start();
    }

    /**
     * 显示底部网格对话框，目前包含复制链接和重新加载
     */
    private void showBottomGridDialog() {
        // The ids 1 and 2 are the same numbers the click switch below tests; any other value does
        // nothing.
        Item copy = new Item(1, R.drawable.selector_logo_copy_url, R.string.copy_url);
        Item reload = new Item(2, R.drawable.selector_logo_refresh, R.string.menu_copy_reload);

        ArrayList<Column> columns = new ArrayList<Column>();
        Column one = new Column();
        one.setItems(new ArrayList<Item>());

        one.getItems().add(copy);
        one.getItems().add(reload);

        columns.add(one);

        BottomGridDialog dialog = new BottomGridDialog(this, columns, new BottomGridDialog.BottomGridItemClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case 1:
                        copyUrl();
                        break;
                    case 2:
                        refresh();
                        break;
                }
            }
        });

        dialog.show();
    }

    private void copyUrl() {
        if (mWebViewFragment != null) {
            ClipboardManager manager = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the web view's current URL, which can differ from mUrl after in-page
            // navigation.
            ClipData clipData = ClipData.newPlainText("site", mWebViewFragment.getWebView().getUrl());
            manager.setPrimaryClip(clipData);
            ToastManager.show(this, R.string.finish_copy_to_clipboard);
        }
    }

    private void refresh() {
        // Reloads only while the fragment is visible.
        if (mWebViewFragment != null && mWebViewFragment.isVisible()) {
            mWebViewFragment.reloadCurrentPage();
        }
    }

    /**
     * 显示免责申明dialog，点击确认后记录该链接已同意；
     * 链接在白名单内或已同意过时不弹出
     *
     * @param context activity 的 context
     * @param url     用来记录是否已同意免责申明的链接
     * @return 返回true，表示弹出了dialog；否则没有弹出dialog;
     */
    public boolean showDisclaimerDialog(Context context, final String url) {
        // A null or empty URL never shows the dialog and returns false.
        if (Utils.isNullString(url)) {
            return false;
        }

        // All three must hold: the caller asked for the disclaimer, the URL is not official, and
        // this URL was not accepted before.
        if (mDeclareFlag == TrueOrFalseFlag.TRUE.getCode() && !WhiteListUtils.isOfficial(url) && !WebUtils.isDisclaimerAccepted(url)) {

            AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.browser_disclaimer_title)
                    .setMessage(R.string.browser_disclaimer_dialog_hint)
                    .setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Acceptance is recorded only through the positive button; dismissing
                            // the dialog another way leaves it unrecorded, so it shows again next
                            // time.
                            WebUtils.setDisclaimerAccepted(url);
                        }
                    }).create();

            // Only outside touches are blocked; the dialog's other cancel paths keep their
            // defaults.
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
            return true;
        }
        return false;
    }

    public void configToolbar(String color) {
        try {
            // Color.parseColor throws IllegalArgumentException for an unknown color string; the
            // catch leaves the toolbar color unchanged.
            int colorInt = Color.parseColor(color);
            mToolbar.setBackgroundColor(colorInt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void configToolbarBottomLine(boolean show) {
        mToolbarBottomLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void configToolbarStyle(String style) {
        // Only "light" and "dark" change anything; any other string returns with no change.
        if (style.equals("light")) {
            mToolbarTextIconTintColor = ContextCompat.getColor(getApplicationContext(), R.color.bg_white);
        } else if (style.equals("dark")) {
            mToolbarTextIconTintColor = ContextCompat.getColor(getApplicationContext(), R.color.sdk_color_black_light);
        } else {
            return;
        }

        mToolbar.setTitleTextColor(mToolbarTextIconTintColor);
        // onPrepareOptionsMenu applies the new tint to the close and overflow icons.
        invalidateOptionsMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(PermissionEvent event) {

        if (event == null) {
            return;
        }

        // Requests are skipped once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        // Each code from 1 to 6 maps to one permission group and is reused as the request code, so
        // the result returns under the same number; other codes are ignored.
        switch (event.requestCode) {
            case 1:
                PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_LOCATION, 1);
                break;
            case 2:
                PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_STORAGE, 2);
                break;
            case 3:
                PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_PHONE_STATE, 3);
                break;
            case 4:
                PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA, 4);
                break;
            case 5:
                PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CONTACTS, 5);
                break;
            case 6:
                PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_AUDIO, 6);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils handles the result first and reports through this listener; the
        // superclass gets the result only when PermissionUtils returns false.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // The grant is reposted under its request code so that subscribers waiting on the
        // PermissionEvent can continue.
        EventBus.getDefault().post(new PermissionGrantedEvent(requestCode));
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // A denial shows PermissionUtils' permission dialog for that request code; no event is
        // posted.
        PermissionUtils.showPermissionDialog(this, requestCode);
    }
}
