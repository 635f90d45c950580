package com.taltevo.android.oa.remind.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.base.utils.OAVibratorUtils;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.oa.remind.helper.OARemindBeanConvertHelper;
import com.taltevo.android.oa.remind.holder.OARemindHandleHolder;
import com.taltevo.android.oa.remind.holder.OARemindSelfHolder;
import com.taltevo.android.oa.remind.rest.UpdateRemindStatusRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.RemindDTO;
import com.taltevo.rest.remind.UpdateRemindStatusCommand;
import com.taltevo.rest.remind.UpdateRemindStatusResponse;
import com.taltevo.rest.remind.UpdateRemindStatusRestResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapter is its own RestCallback, so replies to every status update sent from any row arrive
 * in onRestComplete here.
 */
public class OARemindSelfListAdapter extends OARemindItemTouchAdapter implements RestCallback {

    public static final int ITEM_VIEW_TYPE_TODO = 1;
    public static final int ITEM_VIEW_TYPE_HANDLE = 2;
    public static final int ITEM_VIEW_TYPE_DONE = 3;

    private List<OARemindBean> mRemindTodoList;
    private List<OARemindBean> mRemindDoneList;
    private OnItemClickListenr mOnItemClickListener;
    private BaseFragmentActivity mActivity;

    private boolean needSort = false;
    private boolean isDragable = true;
    private boolean isHide = false;
    private boolean isShowCategory = true;

    public OARemindSelfListAdapter(BaseFragmentActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (ITEM_VIEW_TYPE_TODO == viewType || ITEM_VIEW_TYPE_DONE == viewType) {
            OARemindSelfHolder holder = new OARemindSelfHolder(parent.getContext());
            holder.setOnItemClickListener(new OARemindSelfHolder.OnItemClickListener() {
                @Override
                public void onItemClick(OARemindBean bean) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(bean);
                    }
                }
            });
            holder.setOnRemindStatusChangeListener(new OARemindSelfHolder.OnRemindStatusChangeListener() {
                @Override
                public void onRemindStatusChange(OARemindBean bean, boolean isDone) {
                    // The request goes out first, and the local lists are edited right away
                    // without waiting for the server reply.
                    updateRemindStatus(bean, isDone);
                    // Either list may have been cleared to null by a refresh since the row was bound.
                    if (isDone) {
                        if (null != mRemindTodoList) {
                            mRemindTodoList.remove(bean);
                        }
                        if (null == mRemindDoneList) {
                            mRemindDoneList = new ArrayList<>();
                        }
                        // Inserting at index 0 makes the moved bean the first row of its new
                        // section.
                        mRemindDoneList.add(0, bean);
                        OAVibratorUtils.vibrator(mActivity, 20L);
                    } else {
                        if (null != mRemindDoneList) {
                            mRemindDoneList.remove(bean);
                        }
                        if (null == mRemindTodoList) {
                            mRemindTodoList = new ArrayList<>();
                        }
                        mRemindTodoList.add(0, bean);
                    }
                    // A full refresh is needed because the row changes section, so the handle row
                    // and every position after it shift.
                    notifyDataSetChanged();
                }
            });
            viewHolder = holder;
        } else {
            OARemindHandleHolder oaRemindHandleHolder = new OARemindHandleHolder(parent.getContext());
            oaRemindHandleHolder.itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // The handle holder keeps its own shown state; isHide mirrors it so
                    // getItemCount can drop or restore the done rows, and the refresh is needed
                    // because the row count changes.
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
            viewHolder = oaRemindHandleHolder;
        }
        return viewHolder;
    }

    /**
     * Builds the command from the bean's id, the org id from WorkbenchHelper and the bean's
     * current status; isDone is not part of the command, so the status sent is whatever the bean
     * holds at this moment.
     */
    private void updateRemindStatus(OARemindBean bean, boolean isDone) {
        UpdateRemindStatusCommand command = new UpdateRemindStatusCommand();
        command.setRemindId(bean.getId());
        command.setOwnerId(WorkbenchHelper.getOrgId());
        command.setStatus(bean.getStatus());

        UpdateRemindStatusRequest request = new UpdateRemindStatusRequest(TaltevoApp.getContext(), command);
        request.setRestCallback(this);
        // The request is queued under this adapter's toString() value as its tag, and its reply
        // comes back to the RestCallback methods below.
        RestRequestManager.addRequest(request.call(), toString());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // HANDLE rows are not bound here; their holder keeps its own shown state.
        if (getItemViewType(position) == ITEM_VIEW_TYPE_TODO) {
            OARemindSelfHolder remindSelfHolder = (OARemindSelfHolder) holder;
            remindSelfHolder.bindData(mRemindTodoList.get(position));
            remindSelfHolder.setShowCategory(isShowCategory);
        } else if (getItemViewType(position) == ITEM_VIEW_TYPE_DONE) {
            //数据处于第几个
            int doneListIndex = 0;
            if (null != mRemindTodoList && mRemindTodoList.size() > 0) {
                doneListIndex = position - mRemindTodoList.size() - 1;
            } else {
                doneListIndex = position - 1;
            }
            OARemindSelfHolder remindSelfHolder = (OARemindSelfHolder) holder;
            remindSelfHolder.bindData(mRemindDoneList.get(doneListIndex));
            remindSelfHolder.setShowCategory(isShowCategory);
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

    @Override
    public void onMove(int fromPosition, int toPosition) {
        if (null != mRemindTodoList && mRemindTodoList.size() > 0) { //有待办
            if (null != mRemindDoneList && mRemindDoneList.size() > 0) {//有已办
                int maxPosition = mRemindTodoList.size() - 1;
                if (fromPosition <= maxPosition) {
                    if (toPosition >= mRemindTodoList.size()) {
                        toPosition = maxPosition;
                    }
                } else {
                    return;
                }

                // The two entries swap places in the list and the view is told the row moved;
                // needSort records that the order now differs from the loaded one.
                Collections.swap(mRemindTodoList, fromPosition, toPosition);
                notifyItemMoved(fromPosition, toPosition);
                needSort = true;
            } else { //无已办
                if (fromPosition >= mRemindTodoList.size() || toPosition >= mRemindTodoList.size()) {
                    return;
                }

                Collections.swap(mRemindTodoList, fromPosition, toPosition);
                notifyItemMoved(fromPosition, toPosition);
                needSort = true;
            }
        }
    }

    /**
     * Swiping changes nothing in the lists.
     */
    @Override
    public void onSwiped(int position) {
    }

    @Override
    public boolean canDrag(int position) {
        boolean canDrag = false;
        if (null != mRemindTodoList && mRemindTodoList.size() > 0) { //有待办
            if (mRemindTodoList.size() > position) {
                canDrag = isDragable;
            } else {
                canDrag = false;
            }
        } else { //无待办
            canDrag = false;
        }
        return canDrag;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The reply is cast to the update response type; updateRemindStatus is the only place this
        // adapter sends requests.
        UpdateRemindStatusResponse remindResponse = ((UpdateRemindStatusRestResponse) response).getResponse();
        RemindDTO originRemind = remindResponse.getOriginRemindDTO();
        RemindDTO repeatRemind = remindResponse.getRepeatRemindDTO();
        // The returned original remind replaces its old copy in whichever list holds it; indexOf
        // matches by OARemindBean's equals, and a bean found in neither list is dropped.
        if (null != originRemind) {
            OARemindBean bean = OARemindBeanConvertHelper.transRemindDTO2Bean(originRemind);
            if (null != mRemindTodoList) {
                int indexTodo = mRemindTodoList.indexOf(bean);
                if (-1 != indexTodo) {
                    mRemindTodoList.set(indexTodo, bean);
                }
            }
            if (null != mRemindDoneList) {
                int indexDone = mRemindDoneList.indexOf(bean);
                if (-1 != indexDone) {
                    mRemindDoneList.set(indexDone, bean);
                }
            }
        }
        if (null != repeatRemind) {
            OARemindBean bean = OARemindBeanConvertHelper.transRemindDTO2Bean(repeatRemind);
            if (null == mRemindTodoList) {
                mRemindTodoList = new ArrayList<>();
            }
            mRemindTodoList.add(0, bean);
        }
        notifyDataSetChanged();

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On error the lists stay as onRemindStatusChange already left them.
        return false;
    }

    public interface OnItemClickListenr {
        void onItemClick(OARemindBean data);
    }

    public void setOnItemClickListener(OnItemClickListenr listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 设置待办列表
     */
    public void setTodoList(List<OARemindBean> remindList) {
        // Stores the caller's list itself, not a copy, and does not notify; later status changes
        // and drags edit this same list.
        this.mRemindTodoList = remindList;
    }

    /**
     * 获取待办列表
     */
    public List<OARemindBean> getTodoList() {
        return mRemindTodoList;
    }

    /**
     * 设置已办列表
     */
    public void setDoneList(List<OARemindBean> list) {
        this.mRemindDoneList = list;
    }

    /**
     * 获取已办列表
     */
    public List<OARemindBean> getDoneList() {
        return mRemindDoneList;
    }

    /**
     * 判断是否为空list
     */
    public boolean isEmpty() {
        // A null list counts as empty, so the result is true when each list is null or has no
        // items.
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

    public void clearTodoList() {
        // Drops the reference rather than emptying the caller's list; the next addTodoList starts
        // a new list. No refresh happens.
        mRemindTodoList = null;
    }

    public void addTodoList(List<OARemindBean> list) {
        if (null == list) {
            return;
        }
        // A null argument is ignored; otherwise the list is created on first add and the items are
        // appended at its end.
        if (null == mRemindTodoList) {
            mRemindTodoList = new ArrayList<>();
        }
        mRemindTodoList.addAll(list);
    }

    public void clearDoneList() {
        mRemindDoneList = null;
    }

    public void addDoneList(List<OARemindBean> list) {
        if (null == list) {
            return;
        }
        if (null == mRemindDoneList) {
            mRemindDoneList = new ArrayList<>();
        }
        mRemindDoneList.addAll(list);
    }

    /**
     * 是否可以拖动
     */
    public void setDragable(boolean dragable) {
        // canDrag reads this on every drag check, so a change applies to the next drag.
        isDragable = dragable;
    }

    public boolean getNeedSort() {
        // Stays true after a drag until the caller passes false to setNeedSort.
        return needSort;
    }

    public void setNeedSort(boolean sort) {
        needSort = sort;
    }

    public void setShowCategory(boolean isShow) {
        // Takes effect only when rows are next bound, since no refresh happens here.
        this.isShowCategory = isShow;
    }


}
