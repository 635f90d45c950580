/*
 * Shows a launch-pad group as a drag-and-drop grid that collapses to a fixed number of cells and
 * can expand to show every app. bindData takes the toggle item (module id -10000) out of the
 * inherited app list. updateListView then rebuilds mShowApps from that list plus the toggle,
 * relabelled for the current state. Long-pressing starts a drag; a drop reorders both lists and
 * sends the new order to the server, and the REST callbacks pass the result, or a cache fallback,
 * to the OnDataListener. getView must run before bindData, because updateListView notifies the
 * adapter that getView creates.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.view;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.adapter.ExpandableNavigatorViewAdapter;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnDataListener;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnNavigatorItemListener;
import com.taltevo.android.rest.launchpad.UpdateUserAppsRequest;
import com.taltevo.android.rest.launchpadbase.UpdateUserLaunchPadAppsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.UpdateUserAppsCommand;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 带有更多功能的应用入口视图，收起时最多展示 mCollapseItemCount(默认 8) 个应用入口
 *
 */
public class ExpandableNavigatorView extends BaseNavigatorView implements AdapterView.OnItemLongClickListener, DragAndDropGridView.DragAndDropListener, OnNavigatorItemListener, RestCallback {

    private DragAndDropGridView mGridView;
    private ExpandableNavigatorViewAdapter mAdapter;
    /**
     * Cell limit when collapsed, with the toggle counted as one cell; getView replaces the default
     * 8 with the config's item show number when it has one.
     */
    private int mCollapseItemCount = 8;
    /**
     * The toggle item found by bindData, relabelled in place by updateListView; null when the app
     * list has none.
     */
    private LaunchPadApp mExpandCollapseItem;
    /**
     * Same object as mExpandCollapseItem, kept so onRestComplete can hand the listener the list
     * with the toggle appended again.
     */
    private LaunchPadApp mOriginExpandCollapseItem;
    /**
     * The list given to the adapter; updateListView clears and refills this same instance and then
     * only notifies the adapter, and a drop moves entries within it.
     */
    private List<LaunchPadApp> mShowApps = new ArrayList<>();
    private Vibrator mVibrator;

    /**
     * Not reset in bindData, so a rebind keeps the grid expanded or collapsed as it was.
     */
    private boolean mExpand = false;

    public ExpandableNavigatorView(Activity activity, int launchpadType, Long layoutId, ItemGroupDTO itemGroup, OnDataListener onDataListener) {
        super(activity, launchpadType, layoutId, itemGroup, onDataListener);
    }

    @Override
    public View getView(LinearLayout idContainer, ViewGroup lineContainer) {
        // Used only for the short buzz on long-press.
        mVibrator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
        mGridView = (DragAndDropGridView) mInflater.inflate(R.layout.navigator_grid_default, lineContainer, false);
        mGridView.setItemMargin(0);
        mGridView.setColCount(mColumnCount);
        mAdapter = new ExpandableNavigatorViewAdapter(mContext);
        mAdapter.setOnNavigatorItemListener(this);
        mGridView.setAdapter(mAdapter);
        mAdapter.setData(mShowApps);
        mGridView.setOnItemLongClickListener(this);
        mGridView.setDragAndDropListener(this);

        // A null item show number keeps the current limit; the value is read here, after the grid
        // is built and before bindData uses it.
        if (mConfig != null && mConfig.getItemShowNum() != null) {
            mCollapseItemCount = mConfig.getItemShowNum();
        }
        return mGridView;
    }

    @Override
    public void bindData() {

        //把更多按钮 item 去除
        mExpandCollapseItem = null;
        mOriginExpandCollapseItem = null;
        // Only the first item with module id -10000 is taken as the toggle. Removing it from
        // mLaunchPadApps means it is not counted against the limit and is not moved by index on a
        // drop.
        for (LaunchPadApp app : mLaunchPadApps) {
            if (app != null && app.getModuleId() != null && app.getModuleId().longValue() == -10000L) {
                mExpandCollapseItem = app;
                break;
            }
        }
        if (mExpandCollapseItem != null) {
            mOriginExpandCollapseItem = mExpandCollapseItem;
            mLaunchPadApps.remove(mExpandCollapseItem);
        }

        updateListView(mExpand);
    }

    /**
     * Example with mCollapseItemCount 8 and a toggle present: 12 apps collapsed show apps 0 to 6
     * plus a "more" toggle, 8 cells, while expanded they show all 12 plus a "collapse" toggle, 13
     * cells. With exactly 8 apps both states show the 8 apps and no toggle, since the size must
     * exceed the limit.
     */
    private void updateListView(boolean expand) {
        mExpand = expand;
        if (mLaunchPadApps == null) {
            return;
        }

        mShowApps.clear();

        if (expand) { //展开所有的应用入口
            mShowApps.addAll(mLaunchPadApps);
            if (mShowApps.size() > mCollapseItemCount && mExpandCollapseItem != null) {
                mExpandCollapseItem.setName(TaltevoApp.getContext().getString(R.string.collapse));
                mExpandCollapseItem.setIconResId(R.drawable.workplatform_icon_more_fold_btn);
                mExpandCollapseItem.setIconUrl("");
                mShowApps.add(mExpandCollapseItem);
            }
        } else {
            if (mLaunchPadApps.size() > mCollapseItemCount) {
                // Takes one fewer than the limit so the toggle fills the last cell; when there is
                // no toggle item, only mCollapseItemCount - 1 apps appear.
                List<LaunchPadApp> subList = mLaunchPadApps.subList(0, mCollapseItemCount - 1);
                mShowApps.addAll(subList);

                if (mExpandCollapseItem != null) {
                    mExpandCollapseItem.setName(TaltevoApp.getContext().getString(R.string.more));
                    mExpandCollapseItem.setIconResId(R.drawable.workplatform_icon_more_unfold_btn);
                    mExpandCollapseItem.setIconUrl("");
                    mShowApps.add(mExpandCollapseItem);
                }
            } else {
                mShowApps.addAll(mLaunchPadApps);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取最新的应用 id 列表
     */
    private List<Long> getLatestAppIds() {
        // Skips null entries, apps with id 0 and the toggle; the order follows mLaunchPadApps, so
        // after a drop it is the new order.
        List<Long> appIds = new ArrayList<>();
        for (LaunchPadApp app : mLaunchPadApps) {
            if (app == null) {
                continue;
            }

            if (app.getAppId() == 0) {
                continue;
            }

            if (app.getModuleId() != null && app.getModuleId().longValue() == -10000L) {
                continue;
            }
            appIds.add(app.getAppId());
        }
        return appIds;
    }

    /**
     * Item ids in current list order for the type-2 request, skipping null entries and item id 0.
     */
    private List<Long> getLatestAppItemIds() {
        List<Long> appIds = new ArrayList<>();
        for (LaunchPadApp app : mLaunchPadApps) {
            if (app == null) {
                continue;
            }

            if (app.getItemId() == 0) {
                continue;
            }
            appIds.add(app.getItemId());
        }
        return appIds;
    }

    /**
     * Type 2 launch pads send the group id and item ids; every other type sends app ids plus entry
     * ids. Both requests register this view as the callback, so the result arrives in
     * onRestComplete or onRestError.
     */
    private void updateUserLaunchPadApps() {
        if (mLaunchpadType == 2) {

            UpdateUserAppsCommand cmd = new UpdateUserAppsCommand();
            cmd.setContext(ContextHelper.getAppContext());
            cmd.setGroupId(mItemGroup.getGroupId());
            cmd.setItemIds(getLatestAppItemIds());

            UpdateUserAppsRequest request = new UpdateUserAppsRequest(mContext, cmd);
            request.setRestCallback(this);
            RestRequestManager.addRequest(request.call(), this);
        } else {
            com.taltevo.rest.launchpadbase.UpdateUserAppsCommand cmd = new com.taltevo.rest.launchpadbase.UpdateUserAppsCommand();
            cmd.setAppIds(getLatestAppIds());
            cmd.setContext(ContextHelper.getAppContext());
            //传递应用的 entryId
            cmd.setEntryIds(LaunchPadApp.getAppEntryIds(mLaunchPadApps));
            UpdateUserLaunchPadAppsRequest request = new UpdateUserLaunchPadAppsRequest(mContext, cmd);
            request.setRestCallback(this);
            RestRequestManager.addRequest(request.call(), this);
        }
    }

    @Override
    public void onItemClicked(View v, LaunchPadApp entry) {
        if (entry == null) {
            return;
        }

        // The toggle flips between expanded and collapsed instead of opening a module.
        if (entry.getModuleId() != null && entry.getModuleId().longValue() == -10000L) {
            updateListView(!mExpand);
            return;
        }

        ModuleDispatchingController.forward(mContext, entry.getAccessControlType(), entry.getRouter());
    }

    @Override
    public void onItemLongClicked(View v, LaunchPadApp entry) {

    }

    @Override
    public void onItemAdd(View v, LaunchPadApp entry) {

    }

    @Override
    public void onItemDelete(View v, LaunchPadApp entry) {

    }

    /**
     * A long-press that never turned into a drag still posts the end event (true), pairing with
     * the false posted in onItemLongClick.
     */
    @Override
    public void onDragNotTriggered() {
        EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, true));
    }

    @Override
    public void onDragItem(int position) {

    }

    @Override
    public void onDraggingItem(int fromPosition, int toPosition) {

    }

    @Override
    public void onDropItem(int oldDragIndex, int newDragIndex) {
        // Posted before the index check so the end event goes out even when the item lands where
        // it started; in that case nothing is reordered or sent.
        EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, true));
        if (oldDragIndex == newDragIndex) {
            return;
        }
        // Example: dropping index 1 at index 4 removes the item, shifting items 2 to 4 left, then
        // inserts it at 4. The same move is applied to mLaunchPadApps before the server update.
        mShowApps.add(newDragIndex, mShowApps.remove(oldDragIndex));
        mAdapter.notifyDataSetChanged();

        mLaunchPadApps.add(newDragIndex, mLaunchPadApps.remove(oldDragIndex));

        updateUserLaunchPadApps();
    }

    @Override
    public boolean isDragAndDropEnabled(int position) {

        //规定 「更多」按钮禁止拖动
        LaunchPadApp app = mAdapter.getItem(position);
        // A position with no item stays draggable; only the toggle is refused.
        if (app == null) {
            return true;
        }

        if (app.getModuleId() != null && app.getModuleId().longValue() == -10000L) {
            return false;
        }

        return true;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Buzzes for 5 ms when the service is available, then posts the start event (false) before
        // handing control to the grid's drag mode.
        if (mVibrator != null) {
            mVibrator.vibrate(5);
        }
        EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, false));
        mGridView.startDragAndDrop();
        // Returning true consumes the long-press, so no click follows it.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (mOnDataListener != null) {
            // Copies the list so the listener gets its own list rather than mLaunchPadApps itself.
            List<LaunchPadApp> launchPadApps = new ArrayList<>(mLaunchPadApps);
            // Re-appends the toggle, if there was one, at the end so the listener's copy matches
            // the list as it was before bindData removed it.
            if (mOriginExpandCollapseItem != null) {
                launchPadApps.add(mOriginExpandCollapseItem);
            }
            mOnDataListener.onDataUpdate(launchPadApps);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On failure the listener is asked to fall back to its cached data.
        if (mOnDataListener != null) {
            mOnDataListener.onRequestLoadCache();
        }
        return false;
    }
}
