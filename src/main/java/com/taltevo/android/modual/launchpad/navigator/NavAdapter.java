/*
 * Builds each grid cell from scratch and picks its badge from two pairs of flags: a support flag
 * says a mode exists for this grid, and an active flag says it is on now. None of the setters, and
 * not removeItem, refresh the grid, so the caller must call notifyDataSetChanged after changing
 * them. Cell positions in the grid are the indexes in mItems.
 */
package com.taltevo.android.modual.launchpad.navigator;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.business.utils.AppManageUtils;
import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;

import java.util.List;

/**
 * The cells of a navigator grid: icon and label, with a remove badge on deletable items in delete mode and an
 * add/remove badge in add mode. A tap on a cell goes to OnNavItemDelete.onItemClicked, on a badge to
 * onDeleteItem/onAddItem. The item list is the caller's own (kept by reference).
 */
public class NavAdapter extends BaseAdapter {

    public interface OnNavItemDelete {
        void onItemClicked(int position);

        void onDeleteItem(LaunchpadItem item, View view);

        void onAddItem(LaunchpadItem item, View view);
    }

    private final FragmentActivity mActivity;
    private final List<LaunchpadItem> mItems;
    private final NavSupportType mType;
    private final OnNavItemDelete mListener;
    /**
     * A badge needs both flags of its pair; for example, delete support alone shows nothing until
     * setDeleteActive(true).
     */
    private boolean mDeleteSupport, mAddSupport, mDeleteActive, mAddActive;

    public NavAdapter(FragmentActivity activity, DragAndDropGridView gridView, List<LaunchpadItem> items,
                      NavSupportType type, OnNavItemDelete listener) {
        mActivity = activity;
        mItems = items;
        mType = type;
        mListener = listener;
        // The click listener is registered on the grid passed in, and the position it reports
        // indexes mItems.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onItemClicked(position);
                }
            }
        });
    }

    public void setDeleteSupport(boolean support) {
        mDeleteSupport = support;
    }

    public void setAddSupport(boolean support) {
        mAddSupport = support;
    }

    public void setDeleteActive(boolean active) {
        mDeleteActive = active;
    }

    public void setAddActive(boolean active) {
        mAddActive = active;
    }

    public void removeItem(LaunchpadItem item) {
        // The caller's list shrinks too, since it is the same list. LaunchpadItem has no equals of
        // its own, so only that exact instance is removed.
        mItems.remove(item);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public LaunchpadItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items move or are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LaunchpadItem item = getItem(position);
        // convertView is never reused, so no badge or listener from an earlier item or mode
        // carries over to this cell.
        FrameLayout cell = new FrameLayout(mActivity);
        LinearLayout body = new LinearLayout(mActivity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = WidgetUtils.dp2px(mActivity, 8);
        body.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(mActivity);
        icon.setImageResource(R.drawable.uikit_default_icon);
        // GALLERY cells take 56 dp icons; every other type takes 40 dp.
        int size = WidgetUtils.dp2px(mActivity, mType == NavSupportType.GALLERY ? 56 : 40);
        body.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView label = new TextView(mActivity);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        label.setTextColor(Color.DKGRAY);
        // A missing navItem or desc falls back to the default item name.
        label.setText(item.navItem == null || item.navItem.desc == null
                ? mActivity.getString(R.string.launchpad_default_item_name) : item.navItem.desc);
        body.addView(label);
        cell.addView(body);

        ImageView badge = null;
        // The delete badge wins: with both modes active, a deletable item shows delete, and an
        // undeletable one (the "more" button) falls through to the add badge.
        if (mDeleteSupport && mDeleteActive && item.navItem != null && item.navItem.deletable) {
            badge = badge(R.drawable.launchpad_navigator_delete_btn);
            badge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Passes the badge's parent, which is the whole cell, rather than the
                        // badge itself.
                        mListener.onDeleteItem(item, (View) v.getParent());
                    }
                }
            });
        } else if (mAddSupport && mAddActive) {
            // The checked state is read when the cell is built, so it only shows a change after
            // the grid redraws.
            badge = badge(AppManageUtils.isAppChecked(item) ? R.drawable.launchpad_navigator_default_checked_btn
                    : R.drawable.ic_launchpad_app_unchecked);
            badge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAddItem(item, (View) v.getParent());
                    }
                }
            });
        }
        if (badge != null) {
            int badgeSize = WidgetUtils.dp2px(mActivity, 18);
            // An 18 dp square pinned to the top right corner, drawn over the icon and label.
            cell.addView(badge, new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.RIGHT));
        }
        return cell;
    }

    private ImageView badge(int drawable) {
        ImageView badge = new ImageView(mActivity);
        // Every cell's badge carries the same id; ids only need to be unique within one cell.
        badge.setId(R.id.img_nav_badge);
        badge.setImageResource(drawable);
        return badge;
    }
}
