/*
 * Fills one category grid with launchpad item cells and, in manage mode, lets the user show or
 * hide each item on the launchpad through add and delete requests. getView sizes each cell by the
 * item's span, loads its icon and shows the check badge only while manage mode is on. Each cell's
 * ItemViewHolder sends badge taps to addItem or deleteItem depending on whether the item is
 * checked, and sends taps on the cell body to the OnItemListener. When a request succeeds,
 * onRestComplete changes the display flag on the same item object the grid shows and redraws.
 */
package com.taltevo.android.modual.business.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.business.utils.AppManageUtils;
import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.launchpad.navigator.SpanVariableGridView;
import com.taltevo.android.rest.launchpad.AddLaunchPadItemBySceneRequest;
import com.taltevo.android.rest.launchpad.DeleteLaunchPadItemBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.RoundRectangleImageView;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.ItemDisplayFlag;
import com.taltevo.rest.ui.launchpad.AddLaunchPadItemBySceneCommand;
import com.taltevo.rest.ui.launchpad.DeleteLaunchPadItemBySceneCommand;

import java.util.List;

public class AppItemAdapter extends ArrayAdapter<LaunchpadItem> implements RestCallback {

    public interface OnItemListener {
        void onItemClick(int position, LaunchpadItem item);
    }

    private Activity mContext;
    private DragAndDropGridView mGridView;

    private LayoutInflater mLayoutInflater = null;
    /**
     * Setting this does not redraw; cells only pick the value up on their next getView.
     */
    private boolean mManageEnable = false;
    private OnItemListener mOnItemListener;


    public AppItemAdapter(Activity context, DragAndDropGridView gridView, List<LaunchpadItem> items) {
        // The list is given to ArrayAdapter as its backing store, so changes the owner makes to it
        // appear after notifyDataSetChanged.
        super(context, R.layout.grid_item_app, items);
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mGridView = gridView;
    }

    public void setManageEnable(boolean manageEnable) {
        this.mManageEnable = manageEnable;
    }

    public OnItemListener getOnItemListener() {
        return mOnItemListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; only a new cell is inflated.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.grid_item_app, parent, false);
        }

        LaunchpadItem item = getItem(position);
        // Layout params are rebuilt on every call so a recycled cell takes the span of the item it
        // now shows, for example 2 when navItem.spans is 2.
        SpanVariableGridView.LayoutParams param = new SpanVariableGridView.LayoutParams(convertView.getLayoutParams());
        param.span = item.navItem.spans;
        convertView.setLayoutParams(param);

        ItemViewHolder holder = getHolder(convertView, item, position);
        holder.itemDescription.setText(item.navItem.desc);
        RequestManager.applyPortrait(holder.itemIcon, R.drawable.uikit_default_icon, item.launchPadItemDTO.getIconUrl());

        // The badge is hidden outside manage mode, but its background is still set, so it is
        // already right when manage mode turns on.
        holder.imgAddable.setVisibility(mManageEnable ? View.VISIBLE : View.GONE);
        // The badge art follows AppManageUtils.isAppChecked, the same test the click listener uses
        // to choose between delete and add.
        if (AppManageUtils.isAppChecked(item)) {
            holder.imgAddable.setBackgroundResource(R.drawable.launchpad_navigator_default_checked_btn);
        } else {
            holder.imgAddable.setBackgroundResource(R.drawable.ic_launchpad_app_unchecked);
        }

        return convertView;
    }

    public ItemViewHolder getHolder(View view, LaunchpadItem item, int position) {
        // The holder is kept in the view's tag, so its view lookups and click listeners are set up
        // once per cell view.
        ItemViewHolder holder = (ItemViewHolder) view.getTag();

        if (holder == null) {
            holder = new ItemViewHolder(view, item, position);
            view.setTag(holder);
        } else {
            // 复用的视图需绑定当前的item
            holder.item = item;
            holder.position = position;
        }
        return holder;
    }

    private static final String TAG = AppItemAdapter.class.getName();
    /**
     * These ids let onRestComplete tell add replies from delete replies, since both requests use
     * this adapter as their callback.
     */
    private static final int REST_ID_ADD_LAUNCHPAD_ITEM = 1;
    private static final int REST_ID_DELETE_LAUNCHPAD_ITEM = 2;

    private void deleteItem(LaunchpadItem item) {
        // An item without a DTO has no id to send, so a failure toast is shown and no request is
        // made.
        if (item == null || item.launchPadItemDTO == null) {
            ToastManager.showToastShort(mContext, R.string.toast_do_failure);
            return;
        }

        DeleteLaunchPadItemBySceneCommand cmd = new DeleteLaunchPadItemBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setId(item.launchPadItemDTO.getId());
        // The item travels with the request so onRestComplete can update that exact object;
        // requests are queued under TAG.
        DeleteLaunchPadItemBySceneRequest request = new DeleteLaunchPadItemBySceneRequest(mContext, cmd, item);
        request.setRestCallback(this);
        request.setId(REST_ID_DELETE_LAUNCHPAD_ITEM);
        RestRequestManager.addRequest(request.call(), TAG);
    }

    private void addItem(LaunchpadItem item) {
        if (item == null || item.launchPadItemDTO == null) {
            ToastManager.showToastShort(mContext, R.string.toast_do_failure);
            return;
        }
        // Same steps as deleteItem, with an add command carrying the item's DTO id.
        AddLaunchPadItemBySceneCommand cmd = new AddLaunchPadItemBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setId(item.launchPadItemDTO.getId());
        AddLaunchPadItemBySceneRequest request = new AddLaunchPadItemBySceneRequest(mContext, cmd, item);
        request.setRestCallback(this);
        request.setId(REST_ID_ADD_LAUNCHPAD_ITEM);
        RestRequestManager.addRequest(request.call(), TAG);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_ADD_LAUNCHPAD_ITEM:
                AddLaunchPadItemBySceneRequest addRequest = (AddLaunchPadItemBySceneRequest) request;
                LaunchpadItem addLaunchpadItem = addRequest.getLaunchpadItem();
                if (addLaunchpadItem != null) {
                    // The item is marked displayed only after the server confirms, then the grid
                    // is redrawn with the new flag.
                    addLaunchpadItem.launchPadItemDTO.setDisplayFlag(ItemDisplayFlag.DISPLAY.getCode());
                    notifyDataSetChanged();
                }
                return true;
            case REST_ID_DELETE_LAUNCHPAD_ITEM:
                DeleteLaunchPadItemBySceneRequest deleteRequest = (DeleteLaunchPadItemBySceneRequest) request;
                LaunchpadItem deleteLaunchpadItem = deleteRequest.getLaunchpadItem();
                if (deleteLaunchpadItem != null) {
                    // For a delete the item is marked hidden rather than removed from the list, so
                    // it stays in the grid.
                    deleteLaunchpadItem.launchPadItemDTO.setDisplayFlag(ItemDisplayFlag.HIDE.getCode());
                    notifyDataSetChanged();
                }
                return true;

        }
        // Replies with any other id are reported as not handled.
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    /**
     * Built once per cell view; getHolder rewrites item and position when the view is reused,
     * while the listeners stay attached.
     */
    private class ItemViewHolder {

        TextView itemDescription;
        RoundRectangleImageView itemIcon;
        RelativeLayout layoutContainer;
        LinearLayout layoutAddable;
        ImageView imgAddable;
        public View view;
        public LaunchpadItem item;
        public int position;

        ItemViewHolder(View view, LaunchpadItem item, int position) {
            this.itemDescription = (TextView) view.findViewById(R.id.tv_desc);
            this.itemIcon = (RoundRectangleImageView) view.findViewById(R.id.img);
            this.itemIcon.setConfig(new NetworkImageView.Config(1));
            this.layoutContainer = (RelativeLayout) view.findViewById(R.id.layout_container);
            this.layoutAddable = (LinearLayout) view.findViewById(R.id.layout_addable);
            this.imgAddable = (ImageView) view.findViewById(R.id.img_addable);

            if (itemDescription != null) {
                itemDescription.setGravity(Gravity.CENTER);
            }

            this.view = view;
            this.item = item;
            this.position = position;

            // The badge views are null-checked, but layoutContainer is not, so the item layout
            // must contain it.
            if (imgAddable != null) {
                imgAddable.setOnClickListener(onClickListener);
            }
            if (layoutAddable != null) {
                layoutAddable.setOnClickListener(onClickListener);
            }
            layoutContainer.setOnClickListener(onClickListener);
        }

        /**
         * One listener serves all three views and tells them apart by view id; as an instance
         * field it is created before the constructor body runs, so it is set when attached.
         */
        public MildClickListener onClickListener = new MildClickListener() {

            @Override
            public void onMildClick(View v) {
                // A badge tap sends a request whatever the manage flag, though the badge is only
                // visible in manage mode.
                switch (v.getId()) {
                    case R.id.layout_addable:
                    case R.id.img_addable:
                        if (AppManageUtils.isAppChecked(item)) { // 已添加，删除

                            deleteItem(item);
                        } else { // 没有添加，新增

                            addItem(item);
                        }
                        break;
                    case R.id.layout_container:// 点击程序，通知监听者

                        // A tap on the cell body reports the holder's current position and item;
                        // AppCategoryBlockAdapter uses it to either leave manage mode or open the
                        // item.
                        if (mOnItemListener != null) {
                            mOnItemListener.onItemClick(position, item);
                        }
                        break;
                }
            }
        };
    }
}
