package com.taltevo.android.browser.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;

import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.browser.ui.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The options menu of the browser screen when the page defines one: the page's own menu
 * (MenuFeature.open) first, else the items the page configured (WebViewApi): configMenus puts
 * them in the overflow, replaceMenus shows them in the toolbar.
 * A click on item i is told to the page as the local broadcast ACTION_MENU_CLICK with "index" i.
 */
public class MenuController {
    public static final String ACTION_MENU_CLICK = "com.taltevo.android.jinmao.localaction.webview_menu_click";
    private static final int ITEM_ID_BASE = 0x7100;

    private Activity mActivity;
    private final List<MenuConfig> mMenus = new ArrayList<>();
    private boolean mReplace;
    private boolean mToolbarTransparent;

    public MenuController(Activity activity) {
        mActivity = activity;
    }

    public void onDestroy() {
        mActivity = null;
        mMenus.clear();
    }

    public void setToolbarTransparent(boolean transparent) {
        mToolbarTransparent = transparent;
    }

    public boolean isToolbarTransparent() {
        return mToolbarTransparent;
    }

    /** Fills the menu; true when the page supplied it (the screen then adds nothing of its own). */
    public boolean createOptionsMenu(Menu menu) {
        MenuFeature pageMenu = pageMenu();
        if (pageMenu != null) {
            pageMenu.createOptionsMenu(menu);
            if (menu.size() > 0) {
                return true;
            }
        }
        if (mMenus.isEmpty()) {
            return false;
        }
        addItems(menu);
        return true;
    }

    public void onMenuOpened(Menu menu) {
    }

    public void configMenus(List<MenuConfig> menus) {
        setMenus(menus, false);
    }

    public void replaceMenus(List<MenuConfig> menus) {
        setMenus(menus, true);
    }

    /** Tells the page which configured item was clicked; false for any other item. */
    public static boolean onItemSelected(Context context, MenuItem item) {
        int index = item.getItemId() - ITEM_ID_BASE;
        if (context == null || index < 0 || index >= 100) {
            return false;
        }
        Intent intent = new Intent(ACTION_MENU_CLICK).putExtra("index", index);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return true;
    }

    private void setMenus(List<MenuConfig> menus, boolean replace) {
        mMenus.clear();
        if (menus != null) {
            mMenus.addAll(menus);
        }
        mReplace = replace;
        if (mActivity != null) {
            mActivity.invalidateOptionsMenu();
        }
    }

    private void addItems(Menu menu) {
        for (int i = 0; i < mMenus.size(); i++) {
            String title = mMenus.get(i).getTitle();
            menu.add(0, ITEM_ID_BASE + i, i, title == null ? "" : title).setShowAsAction(mReplace ? MenuItem.SHOW_AS_ACTION_IF_ROOM : MenuItem.SHOW_AS_ACTION_NEVER);
        }
    }

    private MenuFeature pageMenu() {
        if (!(mActivity instanceof FragmentActivity)) {
            return null;
        }
        for (Fragment fragment : ((FragmentActivity) mActivity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebViewFragment && ((WebViewFragment) fragment).getMenuFeature() != null) {
                return ((WebViewFragment) fragment).getMenuFeature();
            }
        }
        return null;
    }
}
