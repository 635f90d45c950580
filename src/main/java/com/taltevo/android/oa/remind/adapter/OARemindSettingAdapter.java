/*
 * Shows a list of remind settings as rows of one layout, handing each row its DTO, the
 * adapter-wide remindTypeId and an optional click listener at bind time.
 */
package com.taltevo.android.oa.remind.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.oa.remind.holder.OARemindSettingHolder;
import com.taltevo.rest.remind.RemindSettingDTO;

import java.util.List;

public class OARemindSettingAdapter extends RecyclerView.Adapter {

    private List<RemindSettingDTO> list;
    private int remindTypeId;
    private OARemindSettingHolder.OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_remind_setting_item, parent, false);
        return new OARemindSettingHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OARemindSettingHolder) {
            OARemindSettingHolder settingHolder = (OARemindSettingHolder) holder;
            // The listener is set again on every bind, so a recycled holder gets the current one;
            // when none is set, the holder keeps whatever it had.
            settingHolder.bindData(list.get(position), remindTypeId);
            if (null != listener) {
                settingHolder.setOnItemClickListener(listener);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return null == list ? 0 : list.size();
    }

    public void setData(List<RemindSettingDTO> list) {
        this.list = list;
        // Only setData refreshes; setRemindTypeId and setOnItemClickListener reach rows only when
        // they are next bound, so call them before setData.
        notifyDataSetChanged();
    }

    public void setRemindTypeId(int remindTypeId) {
        this.remindTypeId = remindTypeId;
    }

    public void setOnItemClickListener(OARemindSettingHolder.OnItemClickListener listener) {
        this.listener = listener;
    }

}
