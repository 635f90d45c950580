/*
 * Shows a reminder shared with me, without the done box of my own rows; bindData stores the bean
 * that a row click hands to the listener, so it must run before clicks.
 */
package com.taltevo.android.oa.remind.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.sdk.widget.MildClickListener;

/** A row of the reminders shared with me: the title, the planned time and who shared it. */
public class OARemindShareHolder extends RecyclerView.ViewHolder {

    private final TextView mTvTitle;
    private final TextView mTvTime;
    private final TextView mTvCreator;
    private OARemindBean mBean;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(OARemindBean bean);
    }

    public OARemindShareHolder(Context context) {
        // Inflated with no parent, so the root's layout_ attributes are dropped and the
        // RecyclerView gives the row its default layout params.
        super(LayoutInflater.from(context).inflate(R.layout.oa_remind_share_item, null));
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_remind_title);
        mTvTime = (TextView) itemView.findViewById(R.id.tv_remind_time);
        mTvCreator = (TextView) itemView.findViewById(R.id.tv_remind_creator);
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mBean);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void bindData(OARemindBean bean) {
        mBean = bean;
        mTvTitle.setText(bean.getTitle());
        // A null plan date shows as empty text; otherwise the time shows as yyyy-MM-dd HH:mm in
        // the device's time zone.
        mTvTime.setText(OARemindTime.format(bean.getPlanDate()));
        mTvCreator.setText(bean.getCreatorName());
    }
}
