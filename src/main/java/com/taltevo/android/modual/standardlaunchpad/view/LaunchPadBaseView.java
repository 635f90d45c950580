/*
 * Base for the standard launchpad's widgets. It keeps the activity, handler and request handler it
 * was built with, and lazily creates a vertical LinearLayout root that subscribes the widget to
 * the default EventBus. bindData stores the launchpad type, layout id and item group and then
 * calls updateData, which each subclass implements to load its data. Subclasses report through
 * notifyDataLoadFinished and setVisible, and onDestroy cancels any load and takes the widget off
 * the bus.
 */
package com.taltevo.android.modual.standardlaunchpad.view;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.taltevo.android.events.launchpad.StandardLaunchpadUpdateEvent;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A widget of the standard launchpad: built by StandardLaunchPadLayoutController with (FragmentActivity, Handler,
 * RequestHandler), bound to its item group, reloaded by updateData (and a StandardLaunchpadUpdateEvent); it tells
 * its OnDataLoadListener when its data has loaded (or failed) and its OnVisibilityChangedListener when it shows
 * or hides.
 */
public abstract class LaunchPadBaseView {

    public interface OnDataLoadListener {
        void onDataLoadFinished(LaunchPadBaseView view);
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }

    protected final FragmentActivity mContext;
    protected final Handler mHandler;
    protected final RequestHandler mRequestHandler;
    protected int mLaunchPadType;
    protected Long mLayoutId;
    protected ItemGroupDTO mItemGroup;
    /**
     * This root is null until getView first runs.
     */
    protected LinearLayout mView;
    private OnDataLoadListener mOnDataLoadListener;
    private OnVisibilityChangedListener mOnVisibilityChangedListener;

    public LaunchPadBaseView(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        mContext = context;
        mHandler = handler;
        mRequestHandler = requestHandler;
    }

    public View getView() {
        if (mView == null) {
            mView = new LinearLayout(mContext);
            mView.setOrientation(LinearLayout.VERTICAL);
            // Registration happens only alongside the root's first creation, so a widget whose
            // getView was never called receives no update events; the unregister call in onDestroy
            // pairs with this.
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    public void bindData(int launchPadType, Long layoutId, ItemGroupDTO itemGroup) {
        mLaunchPadType = launchPadType;
        mLayoutId = layoutId;
        mItemGroup = itemGroup;
        // getView runs before updateData so the root exists and the event subscription is live
        // before the first load starts.
        getView();
        updateData();
    }

    public abstract void updateData();

    /**
     * This is a no-op by default; subclasses with a pending request override it.
     */
    public void cancelUpdateData() {
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so updateData may touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchpadUpdateEvent(StandardLaunchpadUpdateEvent event) {
        updateData();
    }

    public void onDestroy() {
        // Cancelling first lets a subclass drop its pending request before the widget leaves the
        // bus.
        cancelUpdateData();
        EventBus.getDefault().unregister(this);
    }

    public void setOnDataLoadListener(OnDataLoadListener listener) {
        mOnDataLoadListener = listener;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        mOnVisibilityChangedListener = listener;
    }

    protected void notifyDataLoadFinished() {
        if (mOnDataLoadListener != null) {
            mOnDataLoadListener.onDataLoadFinished(this);
        }
    }

    /**
     * GONE, not INVISIBLE, is used so a hidden widget takes no space. The listener hears every
     * call, even when the visibility did not actually change.
     */
    protected void setVisible(boolean visible) {
        getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        if (mOnVisibilityChangedListener != null) {
            mOnVisibilityChangedListener.onVisibilityChanged(visible);
        }
    }
}
