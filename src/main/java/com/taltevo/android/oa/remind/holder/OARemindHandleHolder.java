/*
 * Keeps a show flag and the handle's label in step: show sets it true with the hide-done label,
 * and hide sets it false with the show-done label. The constructor calls show, so a new row starts
 * with done reminders shown.
 */
package com.taltevo.android.oa.remind.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.taltevo.android.R;

/** The row between the to-do and the done reminders that shows or hides the done ones. */
public class OARemindHandleHolder extends RecyclerView.ViewHolder {

    private final TextView mTvHandle;
    private boolean mShow = true;

    public OARemindHandleHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.oa_remind_handle_item, null));
        mTvHandle = (TextView) itemView.findViewById(R.id.tv_remind_handle);
        show();
    }

    public boolean isShow() {
        return mShow;
    }

    public void show() {
        mShow = true;
        mTvHandle.setText(R.string.oa_remind_hide_done);
    }

    public void hide() {
        mShow = false;
        mTvHandle.setText(R.string.oa_remind_show_done);
    }
}
