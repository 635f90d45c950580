package com.taltevo.android.oa.remind.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.oa.remind.holder.OARemindHandleHolder;
import com.taltevo.android.oa.remind.holder.OARemindShareHolder;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.ArrayList;
import java.util.List;

public class OARemindShareListAdapter extends RecyclerView.Adapter {

    private List<OARemindBean> mRemindTodoList;
    private List<OARemindBean> mRemindDoneList;
    private OnItemClickListenr mOnItemClickListener;
    /**
     * Mirrors the handle holder's shown state; while true, getItemCount leaves out the done rows.
     */
    private boolean isHide = false;

    private static final int ITEM_VIEW_TYPE_TODO = 1;
    private static final int ITEM_VIEW_TYPE_HANDLE = 2;
    private static final int ITEM_VIEW_TYPE_DONE = 3;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ITEM_VIEW_TYPE_TODO == viewType || ITEM_VIEW_TYPE_DONE == viewType) {
            OARemindShareHolder oaRemindShareHolder = new OARemindShareHolder(parent.getContext());
            oaRemindShareHolder.setOnItemClickListener(new OARemindShareHolder.OnItemClickListener() {
                @Override
                public void onItemClick(OARemindBean bean) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(bean);
                    }
                }
            });
            return oaRemindShareHolder;
        } else {
            OARemindHandleHolder oaRemindHandleHolder = new OARemindHandleHolder(parent.getContext());
            oaRemindHandleHolder.itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // The toggle changes the row count, so the whole list is refreshed rather than
                    // one row.
                    if (oaRemindHandleHolder.isShow()) {
                        isHide = true;
                        oaRemindHandleHolder.hide();
                        notifyDataSetChanged();
                    } else {
                        isHide = false;
                        oaRemindHandleHolder.show();
                        notifyDataSetChanged();
                    }
                }
            });
            return oaRemindHandleHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // HANDLE rows need no binding here; their holder keeps its own state.
        if (getItemViewType(position) == ITEM_VIEW_TYPE_TODO) {
            OARemindShareHolder remindShareHolder = (OARemindShareHolder) holder;
            remindShareHolder.bindData(mRemindTodoList.get(position));
        } else if (getItemViewType(position) == ITEM_VIEW_TYPE_DONE) {
            //数据处于第几个
            int doneListIndex = 0;
            if (null != mRemindTodoList && mRemindTodoList.size() > 0) {
                doneListIndex = position - mRemindTodoList.size() - 1;
            } else {
                doneListIndex = position - 1;
            }
            OARemindShareHolder remindShareHolder = (OARemindShareHolder) holder;
            remindShareHolder.bindData(mRemindDoneList.get(doneListIndex));
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = ITEM_VIEW_TYPE_TODO;
        if (null != mRemindTodoList && mRemindTodoList.size() > 0) {//有待办
            if (null == mRemindDoneList) {  //待办没有已办
                type = ITEM_VIEW_TYPE_TODO;
            } else {  //待办有已办
                if (mRemindTodoList.size() > position) {
                    type = ITEM_VIEW_TYPE_TODO;
                } else if (mRemindTodoList.size() == position) {
                    type = ITEM_VIEW_TYPE_HANDLE;
                } else {
                    type = ITEM_VIEW_TYPE_DONE;
                }
            }
        } else {//没有待办
            if (null != mRemindDoneList && mRemindDoneList.size() > 0) {//有已办
                if (position <= 0) {
                    type = ITEM_VIEW_TYPE_HANDLE;
                } else {
                    type = ITEM_VIEW_TYPE_DONE;
                }
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (null != mRemindTodoList && mRemindTodoList.size() > 0) {//有待办
            if (null != mRemindDoneList && mRemindDoneList.size() > 0) {//有已办
                count = mRemindTodoList.size() + 1;
                if (!isHide) {
                    count += mRemindDoneList.size();
                }
            } else {
                count += mRemindTodoList.size();
            }
        } else {//没有待办
            if (null != mRemindDoneList && mRemindDoneList.size() > 0) {
                count = 1;
                if (!isHide) {
                    count += mRemindDoneList.size();
                }
            }
        }
        return count;
    }

    public interface OnItemClickListenr {
        public void onItemClick(OARemindBean data);
    }

    public void setOnItemClickListener(OnItemClickListenr listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 设置待办列表
     */
    public void setTodoList(List<OARemindBean> remindList) {
        // Keeps the caller's list itself, not a copy, and does not notify.
        this.mRemindTodoList = remindList;
    }

    public void clearTodoList() {
        // Drops the reference rather than emptying the caller's list; addTodoList then starts a
        // new list.
        mRemindTodoList = null;
    }

    public void addTodoList(List<OARemindBean> list) {
        if (null == list) {
            return;
        }
        // A null argument is ignored; otherwise the list is created on first add and items are
        // appended.
        if (null == mRemindTodoList) {
            mRemindTodoList = new ArrayList<>();
        }
        mRemindTodoList.addAll(list);
    }

    /**
     * 设置已办列表
     */
    public void setDoneList(List<OARemindBean> list) {
        this.mRemindDoneList = list;
    }

    public void clearDoneList() {
        mRemindDoneList = null;
    }

    public void addDoneList(List<OARemindBean> list) {
        if (null == list) {
            return;
        }
        // Created on first add; items append after any already held.
        if (null == mRemindDoneList) {
            mRemindDoneList = new ArrayList<>();
        }
        mRemindDoneList.addAll(list);
    }

    /**
     * 判断是否为空list
     */
    public boolean isEmpty() {
        // A null list counts as empty, so the result is true only when neither list has items.
        boolean isTodoEmpty = true;
        if (null != mRemindTodoList && mRemindTodoList.size() > 0) {
            isTodoEmpty = false;
        }
        boolean isDoneEmpty = true;
        if (null != mRemindDoneList && mRemindDoneList.size() > 0) {
            isDoneEmpty = false;
        }
        return isTodoEmpty && isDoneEmpty;
    }

    public void sort() {

    }

}
