/*
 * Shows attendance status statistics items in rows of three, all using the punch_statistics_item
 * layout with a single holder type. setDatas swaps the backing list and refreshes the view. Each
 * bind passes the holder its item, a last-row position marker and the current click listener.
 */
package com.taltevo.android.oa.punch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.oa.punch.adapter.holder.PunchStatisticsAttendanceHolder;
import com.taltevo.rest.techpark.punch.PunchStatusStatisticsItemDTO;

import java.util.List;

public class PunchStatisticsAttendanceAdapter extends RecyclerView.Adapter {

    /**
     * Stored by reference from setDatas; null means zero rows.
     */
    private List<PunchStatusStatisticsItemDTO> list;

    private PunchStatisticsAttendanceHolder.OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.punch_statistics_item, parent, false);
        PunchStatisticsAttendanceHolder holder = new PunchStatisticsAttendanceHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PunchStatisticsAttendanceHolder){
            int itemType = getItemTypeByPosition(position, getItemCount());
            ((PunchStatisticsAttendanceHolder) holder).bindData(list.get(position), itemType);
            ((PunchStatisticsAttendanceHolder) holder).setOnItemClickListener(listener);
        }
    }

    /**
     * Gives 1 to the first and 2 to the third cell of the last row of three, and 0 to the rest.
     * Example: 5 items give rest 2 and firstLastPos 3, so position 3 gets 1 and no position gets
     * 2. With 0 items, firstLastPos is -3 and nothing matches.
     */
    private int getItemTypeByPosition(int position, int itemCount){
        int lineCount = 3;
        int rest = itemCount%lineCount;
        if(rest<=0){
            rest = lineCount;
        }
        int firstLastPos = itemCount - rest;
        int type = 0;
        if(position==firstLastPos){//最后一行第一个
            type = 1;
        } else if(position==firstLastPos+2){//最后一行第三个
            type = 2;
        }
        return type;

    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setDatas(List<PunchStatusStatisticsItemDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PunchStatisticsAttendanceHolder.OnItemClickListener listener) {
        this.listener = listener;
    }

}
