/*
 * Feeds a RecyclerView one cell per Item. Each cell inflates a layout whose single TextView
 * carries both the item's text and its icon, drawn above it. A bound cell's click dismisses the
 * owning dialog first and then passes the item's id to the listener, which may be null.
 */
package com.taltevo.android.sdk.widget.dialog.adapter;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Item;

import java.util.List;

/**
 * The cells of one BottomGridDialog row: icon over text. A click closes the dialog and reports the
 * item's id.
 */
public class ImgtxtAdapter extends RecyclerView.Adapter<ImgtxtAdapter.Holder> {

    private final Dialog mDialog;
    private final List<Item> mItems;
    private final BottomGridDialog.BottomGridItemClickListener mListener;

    public ImgtxtAdapter(Dialog dialog, List<Item> items, BottomGridDialog.BottomGridItemClickListener listener) {
        mDialog = dialog;
        mItems = items;
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_bottom_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // item is final, so the listener made below reports the id of the item bound at this
        // moment; every rebind of a recycled view installs a fresh listener.
        final Item item = mItems.get(position);
        holder.text.setText(item.textRes);
        // The icon sits above the text at its own size; an iconRes of 0 shows no icon.
        holder.text.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
        holder.itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The dialog is dismissed before the callback, so the listener runs with the
                // dialog already closing.
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onClick(item.id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells instead of failing.
        return mItems == null ? 0 : mItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_item);
        }
    }
}
