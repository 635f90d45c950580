/*
 * Holds a RecyclerView row for an empty state; the constructor looks up its text view once, so
 * setEmptyText only sets the text.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;

/** The row shown when a punch day has no interval. */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTvEmpty;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        // itemView must contain a TextView with the id tv_empty; otherwise the lookup gives null
        // and setEmptyText fails.
        mTvEmpty = (TextView) itemView.findViewById(R.id.tv_empty);
    }

    public void setEmptyText(String text) {
        mTvEmpty.setText(text);
    }
}
