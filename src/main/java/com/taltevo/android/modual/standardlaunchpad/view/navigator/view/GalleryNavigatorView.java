/*
 * Shows every app of a launch-pad group in one grid styled from the group's config, and opens an
 * app's module when it is tapped. getView builds the grid and adapter and applies padding,
 * background and spacing from mConfig. bindData then passes the whole app list to that adapter, so
 * getView must run first.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.view;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.adapter.GalleryNavigatorViewAdapter;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnDataListener;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnNavigatorItemListener;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

/**
 * 简洁的应用入口视图，全部展示所有的应用入口
 *
 */
public class GalleryNavigatorView extends BaseNavigatorView implements OnNavigatorItemListener {

    private DragAndDropGridView mGridView;
    private GalleryNavigatorViewAdapter mAdapter;

    public GalleryNavigatorView(Activity activity, int launchpadType, Long layoutId, ItemGroupDTO itemGroup, OnDataListener onDataListener) {
        super(activity, launchpadType, layoutId, itemGroup, onDataListener);
    }

    @Override
    public View getView(LinearLayout idContainer, ViewGroup lineContainer) {

        mGridView = (DragAndDropGridView) mInflater.inflate(R.layout.navigator_grid_gallery, lineContainer, false);
        mGridView.setItemMargin(0);
        mGridView.setColCount(mColumnCount);
        mAdapter = new GalleryNavigatorViewAdapter(mContext);
        mAdapter.setOnNavigatorItemListener(this);
        mGridView.setAdapter(mAdapter);

        // Without a config, the container padding, background and grid spacing are left as they
        // are.
        if (mConfig != null) {
            // Missing values count as 0. Each value is halved and converted from dp to pixels, so
            // a padding of 16 becomes 8 dp.
            int paddingLeft = mConfig.getPaddingLeft() == null ? 0 : mConfig.getPaddingLeft();
            int paddingTop = mConfig.getPaddingTop() == null ? 0 : mConfig.getPaddingTop();
            int paddingRight = mConfig.getPaddingRight() == null ? 0 : mConfig.getPaddingRight();
            int paddingBottom = mConfig.getPaddingBottom() == null ? 0 : mConfig.getPaddingBottom();
            lineContainer.setPadding(WidgetUtils.dp2px(mContext, (float) paddingLeft / 2),
                    WidgetUtils.dp2px(mContext, (float) paddingTop / 2),
                    WidgetUtils.dp2px(mContext, (float) paddingRight / 2),
                    WidgetUtils.dp2px(mContext, (float) paddingBottom / 2));

            try {
                String bgColor = mConfig.getBackgroundColor();
                // A missing value or the literal text "null" leaves the background untouched; a
                // value without '#' gets one, so "FFFFFF" becomes "#FFFFFF".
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

            //规定行列间距为每个item的间距，需要除以2
            lineSpacing = WidgetUtils.dp2px(mContext, (float) lineSpacing / 2);
            columnSpacing = WidgetUtils.dp2px(mContext, (float) columnSpacing / 2);
            // Both values are pixels at this point; for example, a configured 10 becomes 5 dp
            // converted to pixels.
            mGridView.setColumnSpacing(columnSpacing);
            mGridView.setLineSpacing(lineSpacing);
        }
        return mGridView;
    }

    @Override
    public void bindData() {
        // Passes the inherited list as it is, including any item with module id -10000, which here
        // is shown like any other app.
        mAdapter.setData(mLaunchPadApps);
    }

    @Override
    public void onItemClicked(View v, LaunchPadApp entry) {
        // Every tapped item, whatever its module id, is forwarded to its router with its access
        // control type.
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
