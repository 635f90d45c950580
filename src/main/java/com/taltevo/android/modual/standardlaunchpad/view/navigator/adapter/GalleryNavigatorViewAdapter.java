/*
 * Supplies grid cells for a list of launchpad apps. Each getView call builds a new vertical
 * LinearLayout with a 40dp icon and a single-line name, padded by 8dp. Taps and long presses go to
 * the OnNavigatorItemListener if one is set, and setData swaps in a new list and refreshes the
 * grid.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnNavigatorItemListener;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

/** The cells of a standard navigator: icon and name; a tap goes to the listener. Keeps the list it is given. */
public class GalleryNavigatorViewAdapter extends BaseAdapter {

    protected final Activity mActivity;
    /**
     * The list starts empty, so getCount is 0 before setData is called.
     */
    private List<LaunchPadApp> mApps = new ArrayList<>();
    private OnNavigatorItemListener mListener;

    public GalleryNavigatorViewAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setOnNavigatorItemListener(OnNavigatorItemListener listener) {
        mListener = listener;
    }

    public void setData(List<LaunchPadApp> apps) {
        // A null argument becomes a fresh empty list, so getCount and getItem never read a null
        // list.
        mApps = apps == null ? new ArrayList<LaunchPadApp>() : apps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mApps.size();
    }

    @Override
    public LaunchPadApp getItem(int position) {
        return mApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than identifying an app.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LaunchPadApp app = getItem(position);
        // convertView is never reused; each call builds a new cell, so nothing carries over
        // between positions.
        LinearLayout cell = new LinearLayout(mActivity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = WidgetUtils.dp2px(mActivity, 8);
        cell.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(mActivity);
        // An iconResId of 0 falls back to the default drawable; iconUrl is not read here.
        icon.setImageResource(app.getIconResId() != 0 ? app.getIconResId() : R.drawable.uikit_default_icon);
        int size = WidgetUtils.dp2px(mActivity, 40);
        cell.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(mActivity);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        name.setText(app.getName());
        cell.addView(name);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The app is captured per cell, so a tap reports the app the cell was built
                    // for.
                    mListener.onItemClicked(v, app);
                }
            }
        });
        cell.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemLongClicked(v, app);
                }
                // Returning false leaves the long press unconsumed, so the platform's own
                // long-click handling still runs after the listener.
                return false;
            }
        });
        return cell;
    }
}
