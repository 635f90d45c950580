package com.taltevo.android.modual.standardlaunchpad.view.navigator.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The cells of the expandable navigator; the list given to setData is kept (the view refills it). A cell's long
 * press is left to the grid's listener, which drags it.
 */
public class ExpandableNavigatorViewAdapter extends GalleryNavigatorViewAdapter {

    public ExpandableNavigatorViewAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = super.getView(position, convertView, parent);
        cell.setOnLongClickListener(null);
        cell.setLongClickable(false);
        return cell;
    }
}
