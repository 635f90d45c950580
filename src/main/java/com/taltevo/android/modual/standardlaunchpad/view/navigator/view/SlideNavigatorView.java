/*
 * Shows a group's apps as horizontally swiped pages, each a grid of mRowCountPerPage rows by
 * mColumnCount columns, with a stripe indicator that tracks the current page. getView builds the
 * RecyclerView, snap helper and indicator and reads padding, background and spacing from mConfig.
 * bindData then sizes the pages and sets a new adapter whose holders each bind one slice of
 * mLaunchPadApps. The spacing fields must be set before any holder is created, so getView has to
 * run before bindData. Tapping the item with module id -10000 opens SlideAppViewerActivity instead
 * of a module.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.view;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.chat.utils.DensityUtils;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.standardlaunchpad.appmanagement.SlideAppViewerActivity;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.adapter.GalleryNavigatorViewAdapter;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnDataListener;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnNavigatorItemListener;
import com.taltevo.android.sdk.widget.indicator.HorizontalStripeIndicator;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

/**
 * 分页的应用入口视图，在 mRowCountPerPage 的分页下根据列数划分每页展示的数目
 *
 */
public class SlideNavigatorView extends BaseNavigatorView {

    private View mView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Snaps each swipe to a whole page; its snap view also gives the page index for the indicator.
     */
    private PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private NavigatorAdapter mAdapter;
    private HorizontalStripeIndicator mIndicator;
    private int mRowCountPerPage = 2;
    /**
     * Apps per page, mRowCountPerPage times mColumnCount, set in bindData.
     */
    private int mPageSize;
    /**
     * Pages needed for all apps, rounded up; also used as the adapter's item count and the
     * indicator's count.
     */
    private int mPageCount;
    /**
     * Spacing in pixels, half the configured dp value; both stay 0 without a config and are read
     * only when a PageHolder is constructed.
     */
    private int mLineSpacing;
    private int mColumnSpacing;
    /**
     * Measured content height of the pager, fixed as its layout height once it is above zero.
     */
    private float mRecyclerViewHeight;

    public SlideNavigatorView(Activity activity, int launchpadType, Long layoutId, ItemGroupDTO itemGroup, OnDataListener onDataListener) {
        super(activity, launchpadType, layoutId, itemGroup, onDataListener);
    }

    @Override
    public View getView(LinearLayout idContainer, ViewGroup lineContainer) {

        mView = mInflater.inflate(R.layout.navigator_slide, idContainer, false);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        mIndicator = (HorizontalStripeIndicator) mView.findViewById(R.id.indicator);
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the snapped page's layout position is the page index and
                // becomes the indicator's current index; a null snap view leaves the indicator as
                // it is.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    View v = mSnapHelper.findSnapView(mLayoutManager);
                    if (v != null) {
                        int position = mRecyclerView.getChildLayoutPosition(v);
                        mIndicator.setCurrentIndex(position);
                    }
                }
            }
        });

        //先清除容器的内边距
        lineContainer.setPadding(0, 0, 0, 0);

        // Same rules as the gallery view: missing values are 0, padding and spacing are halved and
        // converted from dp, and a background without '#' gets one, with white used if it cannot
        // be parsed.
        if (mConfig != null) {
            int paddingLeft = mConfig.getPaddingLeft() == null ? 0 : mConfig.getPaddingLeft();
            int paddingTop = mConfig.getPaddingTop() == null ? 0 : mConfig.getPaddingTop();
            int paddingRight = mConfig.getPaddingRight() == null ? 0 : mConfig.getPaddingRight();
            int paddingBottom = mConfig.getPaddingBottom() == null ? 0 : mConfig.getPaddingBottom();
            lineContainer.setPadding(DensityUtils.dp2px(mContext, (float) paddingLeft / 2),
                    DensityUtils.dp2px(mContext, (float) paddingTop / 2),
                    DensityUtils.dp2px(mContext, (float) paddingRight / 2),
                    DensityUtils.dp2px(mContext, (float) paddingBottom / 2));

            try {
                String bgColor = mConfig.getBackgroundColor();
                if (bgColor != null && !bgColor.equalsIgnoreCase("null")) {
                    if (!bgColor.startsWith("#")) {
                        bgColor = "#" + bgColor;
                    }
                    idContainer.setBackgroundColor(Color.parseColor(bgColor));
                }
            } catch (Exception e) {
                idContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_white));
            }

            int lineSpacing = mConfig.getLineSpacing() == null ? 0 : mConfig.getLineSpacing();
            int columnSpacing = mConfig.getColumnSpacing() == null ? 0 : mConfig.getColumnSpacing();

            //规定设置的行列间距为每个item的间距，需要除以2
            mLineSpacing = DensityUtils.dp2px(mContext, (float) lineSpacing / 2);
            mColumnSpacing = DensityUtils.dp2px(mContext, (float) columnSpacing / 2);
        }

        return mView;
    }

    @Override
    public void bindData() {
        mRecyclerViewHeight = 0;
        // The listener runs before each draw until a positive height is measured, then removes
        // itself and fixes that height on the layout params; returning true lets every draw go
        // ahead.
        mRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                // Zero specs mean UNSPECIFIED with no size, so the result is the height the pages
                // ask for rather than one limited by the parent.
                mRecyclerView.measure(0, 0);
                mRecyclerViewHeight = mRecyclerView.getMeasuredHeight();
                if (mRecyclerViewHeight > 0) {
                    mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

                    LinearLayout.LayoutParams recyclerViewParam = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
                    recyclerViewParam.height = (int)mRecyclerViewHeight;
                    mRecyclerView.setLayoutParams(recyclerViewParam);
                    mRecyclerView.postInvalidate();
                }
                return true;
            }
        });

        mPageSize = mRowCountPerPage * mColumnCount;
        // Ceiling division. Example: 11 apps with 4 columns give a page size of 8, and 11 / 8 = 1
        // plus 1 for the remainder of 3, so 2 pages; a null or empty list gives 0 pages.
        mPageCount = (mLaunchPadApps == null || mLaunchPadApps.size() == 0 ? 0 : mLaunchPadApps.size()) / (mRowCountPerPage * mColumnCount)
                + ((mLaunchPadApps == null || mLaunchPadApps.size() == 0 ? 0 : mLaunchPadApps.size()) % (mRowCountPerPage * mColumnCount) == 0 ? 0 : 1);
        // A new adapter on each bind makes the pager re-create and re-bind every page from the
        // current list.
        mAdapter = new NavigatorAdapter();
        mRecyclerView.setAdapter(mAdapter);

        //设置 indicator
        mIndicator.setCount(mPageCount);
    }

    /**
     * One item per page, so the item count is the mPageCount computed in bindData.
     */
    private class NavigatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.navigator_slide_page, parent, false);
            return new PageHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PageHolder pageHolder = (PageHolder) holder;
            pageHolder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return mPageCount;
        }

        /**
         * One page: a grid built with the column count and spacing current when the holder is
         * created, so later changes to those fields reach only new holders.
         */
        private class PageHolder extends RecyclerView.ViewHolder implements OnNavigatorItemListener {

            private DragAndDropGridView mGridView;
            private GalleryNavigatorViewAdapter mAdapter;

            public PageHolder(@NonNull View itemView) {
                super(itemView);
                mGridView = (DragAndDropGridView) itemView.findViewById(R.id.gridview);
                mGridView.setItemMargin(0);
                mGridView.setColCount(mColumnCount);
                mGridView.setLineSpacing(mLineSpacing);
                mGridView.setColumnSpacing(mColumnSpacing);
                mAdapter = new GalleryNavigatorViewAdapter(mContext);
                mAdapter.setOnNavigatorItemListener(this);
                mGridView.setAdapter(mAdapter);
            }

            public void bindData(int position) {
                // Slices out the page's apps, clamping the end to the list size. Example: page 1
                // with a page size of 8 and 11 apps gets indices 8 to 10. subList is backed by
                // mLaunchPadApps, so the page reflects that list's contents.
                int end = (position + 1) * mPageSize;
                end = end > mLaunchPadApps.size() ? mLaunchPadApps.size() : end;
                mAdapter.setData(mLaunchPadApps.subList(position * mPageSize, end));
            }

            @Override
            public void onItemClicked(View v, LaunchPadApp entry) {
                if (entry == null) {
                    return;
                }
                // The item with module id -10000 opens the full app viewer with the group's
                // categories and config instead of dispatching a module.
                if (entry.getModuleId() != null && entry.getModuleId().longValue() == -10000L) {
                    SlideAppViewerActivity.actionActivity(mContext, mLaunchPadCategories, mConfig);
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
        }
    }
}
