package com.taltevo.android.vendor.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.ads.AdsCompletedEvent;
import com.taltevo.android.app.version.VersionUpdateHelper;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.dispatcher.actiondispatcher.DispatchingController;
import com.taltevo.android.events.AppVersionCheckerEvent;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.shortcut_n_3dtouch.ShortcutN3DTouchesDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The launcher screen: a toolbar over MainFragment, whose index page is the launchpad. The toolbar
 * fades in as the index page scrolls, and hides while it is pulled to refresh.
 */
public class MainActivity extends BaseFragmentActivity {

    /** The home-screen widget's shortcut (JSON) that a tap on it hands to this screen. */
    public static final String EXTRA_WIDGET_ITEM = "com.taltevo.android.zlwidget.EXTRA_ITEM";
    private static final int ALPHA_OPAQUE = 255;

    private Toolbar mToolbar;
    private MainFragment mMainFragment;
    private final Map<Fragment, Integer> mToolbarAlphas = new WeakHashMap<Fragment, Integer>();
    private boolean mResumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (savedInstanceState == null) {
            mMainFragment = new MainFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, mMainFragment).commit();
            forwardWidgetItem(getIntent());
        } else {
            mMainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.main_container);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        forwardWidgetItem(intent);
    }

    /** A shortcut tapped on the home-screen widget (WidgetFactory's fill-in extra) opens what it names. */
    private void forwardWidgetItem(Intent intent) {
        ShortcutN3DTouchesDTO item = GsonHelper.fromJson(intent.getStringExtra(EXTRA_WIDGET_ITEM), ShortcutN3DTouchesDTO.class);
        if (item != null) {
            DispatchingController.forward(this, item.getActionType() == null ? null : item.getActionType().byteValue(),
                    item.getEntryName(), item.getActionData());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
    }

    @Override
    protected void onPause() {
        mResumed = false;
        super.onPause();
    }

    public MainFragment getMainFragment() {
        return mMainFragment;
    }

    /**
     * The toolbar's alpha for a page scrolled down by distance px: clear at the top, opaque from
     * one toolbar height on. It is applied when the page is the current tab.
     */
    public int updateToolbarAlphaByDistance(Fragment fragment, int distance) {
        int height = mToolbar.getHeight();
        int alpha = height <= 0 ? ALPHA_OPAQUE : Math.min(ALPHA_OPAQUE, Math.max(0, distance) * ALPHA_OPAQUE / height);
        if (mMainFragment.isCurrentTab(fragment)) {
            setToolbarAlpha(alpha);
        }
        return alpha;
    }

    /** Keeps the page's toolbar alpha, which showToolBar() restores for the current tab. */
    public void recordToolBarAlpha(Fragment fragment, int alpha) {
        mToolbarAlphas.put(fragment, alpha);
    }

    public void showToolBar() {
        Integer alpha = mToolbarAlphas.get(mMainFragment.getCurrentTab());
        if (alpha != null) {
            setToolbarAlpha(alpha);
        }
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void hideToolBar() {
        mToolbar.setVisibility(View.GONE);
    }

    private void setToolbarAlpha(int alpha) {
        Drawable background = mToolbar.getBackground();
        if (background != null) {
            background.mutate().setAlpha(alpha);
        }
    }

    /** The user logged off: this user's launcher closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoffEvent(LogoffEvent event) {
        finish();
    }

    /** A version check's result is shown while this screen is in front. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppVersionCheckerEvent(AppVersionCheckerEvent event) {
        if (mResumed) {
            VersionUpdateHelper.showUpdateDialog(this, event);
        }
    }

    /** The launch ad has finished covering the screen: the toolbar comes back. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdsCompletedEvent(AdsCompletedEvent event) {
        showToolBar();
    }
}
