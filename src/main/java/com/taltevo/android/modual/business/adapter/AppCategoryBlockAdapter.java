/*
 * Draws each AppCategoryBlock as a title bar over a drag-and-drop grid of launchpad items, and
 * keeps one manage-mode flag shared by all blocks. Each row's ViewHolder owns an AppItemAdapter
 * over its own plugins list, which is refilled on every bind. A long press in any grid turns
 * manage mode on, and a tap on an item while it is on turns it off; both tell the
 * OnManageListener, while a tap outside manage mode dispatches the item's action.
 */
package com.taltevo.android.modual.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.taltevo.android.R;
import com.taltevo.android.dispatcher.actiondispatcher.DispatchingController;
import com.taltevo.android.modual.business.modual.AppCategoryBlock;
import com.taltevo.android.modual.business.utils.AppManageUtils;
import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.launchpad.view.LaunchPadWidgetTitleView;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;

import java.util.ArrayList;
import java.util.List;

public class AppCategoryBlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Told whenever a gesture inside a grid changes manage mode, so the host can update its own
     * controls.
     */
    public interface OnManageListener {
        void onManage(boolean manageEnable);
    }

    /**
     * The constructor replaces this with the caller's list, which the caller keeps and may refill;
     * no copy is made.
     */
    private List<AppCategoryBlock> mDatas = new ArrayList<>();

    /**
     * One flag for every block; setManageEnable rebinds all rows so each grid picks the value up
     * in bindData.
     */
    private boolean mManageEnable = false;
    private OnManageListener mOnManageListener;

    private Activity mContext;
    private Vibrator mVibrator;//震动效果

    public AppCategoryBlockAdapter(Activity activity, List<AppCategoryBlock> datas) {
        this.mContext = activity;
        this.mDatas = datas;
        // getSystemService can return null, which onItemLongClick checks before vibrating.
        mVibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_app_category_block, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemLongClickListener, AppItemAdapter.OnItemListener {


        private DragAndDropGridView gridView;
        private AppItemAdapter adapter;
        /**
         * Backing list of this row's AppItemAdapter; it is cleared and refilled in place, never
         * replaced, so the grid adapter keeps reading it.
         */
        private List<LaunchpadItem> plugins = new ArrayList<>();

        private LaunchPadWidgetTitleView launchPadWidgetTitleView;

        public ViewHolder(View itemView) {
            super(itemView);

            launchPadWidgetTitleView = (LaunchPadWidgetTitleView) itemView.findViewById(R.id.launchpad_widget_title_view);
            gridView = (DragAndDropGridView) itemView.findViewById(R.id.grid_view);

            // The grid adapter is created once per holder and reused as the holder is recycled
            // across categories.
            adapter = new AppItemAdapter(mContext, gridView, plugins);
            gridView.setAdapter(adapter);

            initListeners();
        }

        private void initListeners() {
            gridView.setOnItemLongClickListener(this);
            adapter.setOnItemListener(this);
        }

        public void bindData(AppCategoryBlock appCategoryBlock) {

            launchPadWidgetTitleView.setData(appCategoryBlock.getCategryName(),
                    appCategoryBlock.getCategryIconUrl(),
                    AppManageUtils.transformTitleGravity(appCategoryBlock.getCategryAlign()));

            // Clearing and refilling happen under the list's lock, and the grid adapter is given
            // the current manage flag before it redraws.
            synchronized (plugins) {
                plugins.clear();
                // A block with no items leaves the grid empty instead of keeping the previous
                // category's items.
                if (appCategoryBlock.getLaunchpadItems() != null) {
                    plugins.addAll(appCategoryBlock.getLaunchpadItems());
                }

                adapter.setManageEnable(mManageEnable);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemClick(int position, LaunchpadItem item) {

            // In manage mode a tap only leaves manage mode; the item's action is dispatched only
            // on a later tap.
            if (mManageEnable) {// 点击item，关闭管理模式
                setManageEnable(false);
                // setManageEnable rebinds every block, and this direct call updates the tapped
                // grid's flag at once as well.
                adapter.setManageEnable(mManageEnable);

                if (mOnManageListener != null) {
                    mOnManageListener.onManage(false);
                }
                return;
            }

            LaunchPadItemDTO launchPadItemDTO = item.launchPadItemDTO;
            // An item with no DTO does nothing when tapped.
            if (launchPadItemDTO != null) {
                DispatchingController.forward(mContext, launchPadItemDTO.getActionType(), launchPadItemDTO.getItemLabel(),launchPadItemDTO.getActionData());
            }
        }

        @Override
        public boolean onItemLongClick(final AdapterView<?> parent, View view, int position, long id) {

            // A 5 ms vibration confirms the long press when the vibrator service is available.
            if (mVibrator != null) {
                mVibrator.vibrate(5L);
            }

            // 进入管理模式
            setManageEnable(true);
            adapter.setManageEnable(mManageEnable);

            if (mOnManageListener != null) {
                mOnManageListener.onManage(true);
            }

            // Returning true consumes the long press, so no click is delivered for it.
            return true;
        }
    }

    public boolean isManageEnable() {
        return mManageEnable;
    }

    public void setManageEnable(boolean manageEnable) {
        this.mManageEnable = manageEnable;
        notifyDataSetChanged();
    }

    public void setOnManageListener(OnManageListener onManageListener) {
        this.mOnManageListener = onManageListener;
    }
}
