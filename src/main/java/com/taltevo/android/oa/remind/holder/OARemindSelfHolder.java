/*
 * Shows one of my reminders and turns two gestures into callbacks: a row click hands the bound
 * bean to the item listener, and a box click flips the bean's status before handing it and the new
 * state to the status listener. bindData stores the bean both listeners read, so it must run
 * before any click. The listeners can be set at any time, and a null listener means the gesture is
 * ignored.
 */
package com.taltevo.android.oa.remind.holder;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * A row of my reminders: a done box, the title (struck through when done), the planned time and
 * the category. Ticking the box flips the reminder's status, then tells the listener.
 */
public class OARemindSelfHolder extends RecyclerView.ViewHolder {

    private final CheckBox mCbDone;
    private final TextView mTvTitle;
    private final TextView mTvTime;
    private final TextView mTvCategory;
    private OARemindBean mBean;
    private OnItemClickListener mOnItemClickListener;
    private OnRemindStatusChangeListener mOnRemindStatusChangeListener;

    public interface OnItemClickListener {
        void onItemClick(OARemindBean bean);
    }

    public interface OnRemindStatusChangeListener {
        void onRemindStatusChange(OARemindBean bean, boolean isDone);
    }

    public OARemindSelfHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.oa_remind_self_item, null));
        mCbDone = (CheckBox) itemView.findViewById(R.id.cb_remind_done);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_remind_title);
        mTvTime = (TextView) itemView.findViewById(R.id.tv_remind_time);
        mTvCategory = (TextView) itemView.findViewById(R.id.tv_remind_category);
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mBean);
                }
            }
        });
        mCbDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state comes from the bean, not from the box: a null status counts as to
                // do, so the first tick marks it done.
                boolean done = !mBean.isDone();
                // The bean is changed in place, so the list holding it sees the new status; the
                // strike-through only follows on the next bindData.
                mBean.setStatus(done ? OARemindBean.STATUS_DONE : OARemindBean.STATUS_TODO);
                if (mOnRemindStatusChangeListener != null) {
                    mOnRemindStatusChangeListener.onRemindStatusChange(mBean, done);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnRemindStatusChangeListener(OnRemindStatusChangeListener listener) {
        mOnRemindStatusChangeListener = listener;
    }

    public void bindData(OARemindBean bean) {
        mBean = bean;
        mCbDone.setChecked(bean.isDone());
        mTvTitle.setText(bean.getTitle());
        int flags = mTvTitle.getPaintFlags();
        // Only the strike bit is set or cleared, keeping the other paint flags, so a recycled row
        // that was struck loses it when bound to a to-do reminder.
        mTvTitle.setPaintFlags(bean.isDone() ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
        mTvTime.setText(OARemindTime.format(bean.getPlanDate()));
        mTvCategory.setText(bean.getCategory());
    }

    public void setShowCategory(boolean show) {
        // bindData never touches this visibility, so it lasts across rebinds.
        mTvCategory.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
