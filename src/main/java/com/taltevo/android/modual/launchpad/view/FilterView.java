/*
 * Keeps a horizontally scrolling row of text tabs. reset rebuilds the row from a list, and select
 * highlights exactly one tab by walking mTabViews. The listener hears only taps, never the default
 * selection that reset makes.
 */
package com.taltevo.android.modual.launchpad.view;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

/** A row of filter tabs; the first is selected after reset, a tap selects another and reports it. */
public class FilterView {

    public interface OnFilterChanged {
        void onFilterChanged(FilterItem item);
    }

    public static class FilterItem {
        public String name;
        public long id;
        public String avatar;
        public Object data;

        public FilterItem(String name, long id, String avatar, String data) {
            this.name = name;
            this.id = id;
            this.avatar = avatar;
            this.data = data;
        }
    }

    private final FragmentActivity mActivity;
    private final OnFilterChanged mListener;
    private final HorizontalScrollView mView;
    private final LinearLayout mTabs;
    /**
     * Holds the tabs in display order so select can restyle all of them.
     */
    private final List<TextView> mTabViews = new ArrayList<>();

    public FilterView(FragmentActivity activity, OnFilterChanged listener) {
        mActivity = activity;
        mListener = listener;
        mView = new HorizontalScrollView(activity);
        mTabs = new LinearLayout(activity);
        mView.addView(mTabs);
    }

    /** The tabs here show names only. */
    public void setAvatarVisible(boolean visible) {
    }

    public View getView() {
        return mView;
    }

    public void reset(List<FilterItem> items) {
        // Old tabs are dropped before new ones are built. An empty list leaves no tabs and nothing
        // selected.
        mTabs.removeAllViews();
        mTabViews.clear();
        int pad = WidgetUtils.dp2px(mActivity, 12);
        for (final FilterItem item : items) {
            final TextView tab = new TextView(mActivity);
            tab.setGravity(Gravity.CENTER);
            // 12 dp at the sides and half that, 6 dp, at the top and bottom.
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setText(item.name);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab is highlighted before the listener runs, so the listener sees the
                    // new selection.
                    select(tab);
                    mListener.onFilterChanged(item);
                }
            });
            mTabs.addView(tab);
            mTabViews.add(tab);
        }
        if (!mTabViews.isEmpty()) {
            // The default selection of the first tab does not call the listener.
            select(mTabViews.get(0));
        }
    }

    private void select(TextView selected) {
        for (TextView tab : mTabViews) {
            // Each tab gets both its selected state and its colour, so the previously selected tab
            // is reset as well.
            tab.setSelected(tab == selected);
            tab.setTextColor(mActivity.getResources().getColor(tab == selected
                    ? R.color.launchpad_filter_selected : R.color.launchpad_filter_normal));
        }
    }
}
