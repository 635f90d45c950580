package com.taltevo.android.oa.punch.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.techpark.punch.PunchStatusStatisticsItemDTO;

/**
 * A cell of an attendance statistics grid: a punch status and its count. edgeType 1 (first cell of the last row) and 2 (its third cell) round the grid's
 * bottom corners. A click reports the cell's item.
 */
public class PunchStatisticsAttendanceHolder extends RecyclerView.ViewHolder {

    private final TextView mTvNum;
    private final TextView mTvTitle;
    private PunchStatusStatisticsItemDTO mData;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(PunchStatusStatisticsItemDTO item);
    }

    public PunchStatisticsAttendanceHolder(View itemView) {
        super(itemView);
        mTvNum = (TextView) itemView.findViewById(R.id.tv_num);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(mData);
                }
            }
        });
    }

    public void bindData(PunchStatusStatisticsItemDTO data, int edgeType) {
        mData = data;
        mTvNum.setText(String.valueOf(data.getNum() == null ? 0 : data.getNum()));
        mTvTitle.setText(data.getTitle());
        itemView.setBackgroundResource(edgeType == 1 ? R.drawable.punch_statistics_cell_bottom_left
                : edgeType == 2 ? R.drawable.punch_statistics_cell_bottom_right : R.drawable.punch_statistics_cell);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
