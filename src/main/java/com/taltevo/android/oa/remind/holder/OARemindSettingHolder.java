/*
 * Shows one remind setting, with a tick when its id matches the id passed to bindData; a click
 * hands the last bound setting to the listener, if one is set.
 */
package com.taltevo.android.oa.remind.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.remind.RemindSettingDTO;

/** A row of the remind settings: its name, ticked when it is the current one. */
public class OARemindSettingHolder extends RecyclerView.ViewHolder {

    private final TextView mTvName;
    private final View mIvTick;
    private RemindSettingDTO mData;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(RemindSettingDTO setting);
    }

    public OARemindSettingHolder(View itemView) {
        super(itemView);
        mTvName = (TextView) itemView.findViewById(R.id.tv_setting_name);
        mIvTick = itemView.findViewById(R.id.iv_setting_tick);
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mListener != null) {
                    // Before the first bindData this passes null.
                    mListener.onItemClick(mData);
                }
            }
        });
    }

    public void bindData(RemindSettingDTO data, int remindTypeId) {
        mData = data;
        mTvName.setText(data.getName());
        // The Long id unboxes against the int: id 3 with remindTypeId 3 ticks, and a null id never
        // does. INVISIBLE keeps the tick's space so names line up.
        mIvTick.setVisibility(data.getId() != null && data.getId() == remindTypeId ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
