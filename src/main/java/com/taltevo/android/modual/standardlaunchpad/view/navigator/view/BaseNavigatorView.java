/*
 * Base of the navigator's look-specific views. The constructor reads the item group's column count
 * and instanceConfig. setData copies the app list into two lists and then asks the subclass to
 * redraw through bindData. Subclasses create their view in getView, read mColumnCount, mConfig and
 * both lists, and can report app changes back through mOnDataListener.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.model.NavigatorConfig;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnDataListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.ArrayList;
import java.util.List;

/** A look of the standard navigator: its apps in a grid, configured by the group's instanceConfig. */
public abstract class BaseNavigatorView {

    protected Activity mContext;
    protected LayoutInflater mInflater;
    protected int mColumnCount;
    protected NavigatorConfig mConfig;
    /**
     * This list is filled only by setData, which copies the caller's list into it.
     */
    protected List<LaunchPadApp> mLaunchPadApps = new ArrayList<>();
    /** All the navigator's apps, as the app viewer shows them. */
    protected ArrayList<LaunchPadApp> mLaunchPadCategories = new ArrayList<>();
    protected int mLaunchpadType;
    protected ItemGroupDTO mItemGroup;
    protected Long mLayoutId;
    protected OnDataListener mOnDataListener;

    public BaseNavigatorView(Activity activity, int launchpadType, Long layoutId, ItemGroupDTO itemGroup,
                             OnDataListener onDataListener) {
        mContext = activity;
        mInflater = LayoutInflater.from(activity);
        mLaunchpadType = launchpadType;
        mLayoutId = layoutId;
        mItemGroup = itemGroup;
        mOnDataListener = onDataListener;
        // A null, zero or negative columnCount falls back to 4; for example, null gives 4 and 5
        // gives 5.
        mColumnCount = itemGroup.getColumnCount() == null || itemGroup.getColumnCount() <= 0 ? 4 : itemGroup.getColumnCount();
        // The config is converted to JSON and parsed as a NavigatorConfig, so values map by field
        // name and keys with no matching field are ignored. A missing config leaves mConfig null,
        // which subclasses must check before use.
        mConfig = itemGroup.getInstanceConfig() == null ? null
                : GsonHelper.fromJson(GsonHelper.toJson(itemGroup.getInstanceConfig()), NavigatorConfig.class);
    }

    /** Shows these apps (the list is copied). */
    public void setData(List<LaunchPadApp> apps) {
        // Both lists are cleared first, so a null argument leaves them empty instead of keeping
        // the old apps.
        mLaunchPadApps.clear();
        mLaunchPadCategories.clear();
        if (apps != null) {
            mLaunchPadApps.addAll(apps);
            mLaunchPadCategories.addAll(apps);
        }
        // bindData runs on every setData call, including when the lists end up empty.
        bindData();
    }

    public abstract View getView(LinearLayout idContainer, ViewGroup lineContainer);

    public abstract void bindData();
}
