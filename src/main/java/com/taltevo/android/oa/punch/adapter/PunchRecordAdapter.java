/*
 * Feeds a RecyclerView with one day's punch intervals. Each interval gets one of three row
 * layouts, and a single placeholder row appears when there are none. Row count, view type and
 * bound data are all derived from the interval list. That list is replaced by
 * setGetPunchDayStatusResponse, which calls notifyDataSetChanged for a non-null response.
 * getItemViewType picks a layout from each interval's first punch log, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder passes that interval plus shared day state to it. Rule
 * type, rule id, date, approval data and the self flag come from separate setters and are read
 * only when a row is bound.
 */
package com.taltevo.android.oa.punch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.comment.adapter.ViewHolder;
import com.taltevo.android.oa.punch.adapter.holder.EmptyViewHolder;
import com.taltevo.android.oa.punch.adapter.holder.NewViewHolder;
import com.taltevo.android.oa.punch.adapter.holder.OvertimeViewHolder;
import com.taltevo.rest.techpark.punch.ExceptionStatus;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.techpark.punch.PunchIntevalLogDTO;
import com.taltevo.rest.techpark.punch.PunchLogDTO;
import com.taltevo.rest.techpark.punch.PunchLogsDay;
import com.taltevo.rest.techpark.punch.PunchRuleType;
import com.taltevo.rest.techpark.punch.PunchType;
import com.itlong.jiarbleaar.e.c;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

public class PunchRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = PunchRecordAdapter.class.getSimpleName();

    private ExceptionStatus mExceptionStatus;
    private PunchLogsDay mPunchLogsDay;
    private List<PunchLogDTO> mPunchLogs;
    private List<PunchIntevalLogDTO> mPunchIntevalLogDTOList;
    private Long mExpiryTime;
    /**
     * Interval number forwarded to every on/off duty row. It starts at 1 and is set to null by a
     * null response. A response that has a punch date but no interval number sets it back to 1.
     */
    private Integer mPunchIntervalNo = 1;
    private Long mPunchNormalTime;
    private Date mDate;
    private Byte mPunchTimesPerDay;
    private Long mRuleId;
    private Long mPunchDate;
    private String mStatusList;
    private PunchRuleType mPunchRuleType;
    private PunchType mPunchType;
    private Byte mAbnormalStatus;
    private String mApprovalRoute;

    /**
     * True only when the last non-null response carried at least one request DTO.
     */
    private boolean hasApplicationData;
    private boolean isMySelf = true;

    /**
     * A single Calendar instance handed to every NewViewHolder bind instead of a fresh one per
     * row.
     */
    private Calendar mCalendar = Calendar.getInstance();

    /**
     * OTHER_TYPE marks intervals that are null, have no logs, or have an unmatched punch type.
     */
    public static final int OTHER_TYPE = -1;
    public static final int EMPTY_VIEW_TYPE = 0;
    public static final int NEW_LONG_VIEW_TYPE = 1;
    public static final int OVERTIME_LONG_VIEW_TYPE = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        c.a(TAG, "onCreateViewHolder：itemViewType：" + itemViewType);
        Context context = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (itemViewType == EMPTY_VIEW_TYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_punch_day_log_empty, parent, false);
            viewHolder = new EmptyViewHolder(view);
        } else if (itemViewType == NEW_LONG_VIEW_TYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_punch_day_log_new, parent, false);
            viewHolder = new NewViewHolder(view);
        } else if (itemViewType == OVERTIME_LONG_VIEW_TYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_punch_day_log_overtime, parent, false);
            viewHolder = new OvertimeViewHolder(view);
        } else {
            // OTHER_TYPE and any unknown type get a plain View set to GONE, so such intervals take
            // no space in the list.
            view = new View(context);
            view.setVisibility(View.GONE);
            viewHolder = ViewHolder.createViewHolder(context, view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int itemViewType = getItemViewType(position);
        c.a(TAG, " onBindViewHolder：" + position + "itemViewType：" + itemViewType);
        if (itemViewType == EMPTY_VIEW_TYPE) {
            String emptyText;
            // The empty row's text depends on rule type, rule id, day type and the selected date.
            // A fixed rule without a positive rule id is checked first, then a non-workday under
            // anything but a shift rule.
            if (mPunchRuleType != null && mPunchRuleType == PunchRuleType.GUDING && (mRuleId == null || mRuleId <= 0)) {
                emptyText = "无打卡记录";
            } else if (mPunchType != null && mPunchType == PunchType.NOT_WORKDAY && (mPunchRuleType == null || mPunchRuleType != PunchRuleType.PAIBAN)) {
                emptyText = "无打卡记录";
            } else {
                if (mPunchRuleType == null) {
                    emptyText = "无打卡记录";
                } else if (mPunchRuleType == PunchRuleType.GUDING) {
                    // Today and the selected day are both built at midnight with the same Date
                    // constructor, so equal getTime values mean the same calendar day. A null
                    // mDate leaves the calendar on today, so with a null mExpiryTime the first
                    // branch below is taken.
                    Calendar calendar = Calendar.getInstance();
                    //设置成当天的 0 点，以便以后比较
                    Date currentDate = new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
                    if (mDate != null) {
                        calendar.setTime(mDate);
                    }
                    //设置成选择日期的 0 点，以便以后比较
                    Date selectDate = new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
                    if (mExpiryTime == null && currentDate.getTime() == selectDate.getTime()) {
                        emptyText = "无打卡记录";
                    } else if (mPunchTimesPerDay != null && mPunchTimesPerDay > 0) {
                        if (mPunchIntevalLogDTOList != null && mPunchIntevalLogDTOList.size() > 0) {
                            emptyText = "无打卡记录";
                        } else {
                            emptyText = "无打卡记录";
                        }
                    } else if (mRuleId == null || mRuleId <= 0) {
                        emptyText = "无打卡记录";
                    } else if (mPunchIntevalLogDTOList != null && mPunchIntevalLogDTOList.size() > 0) {
                        emptyText = "无打卡记录";
                    } else {
                        emptyText = "无打卡记录";
                    }
                } else if (mPunchRuleType == PunchRuleType.PAIBAN) {
                    if (mRuleId == null) {
                        emptyText = "无打卡记录";
                    } else if (mPunchTimesPerDay != null && mPunchTimesPerDay > 0 || mExceptionStatus == null) {
                        if (mPunchIntevalLogDTOList != null && mPunchIntevalLogDTOList.size() > 0) {
                            emptyText = "无打卡记录";
                        } else {
                            emptyText = "无打卡记录";
                        }
                    } else {
                        emptyText = "无打卡记录";
                    }
                } else {
                    emptyText = "";
                }
            }

            ((EmptyViewHolder) viewHolder).setEmptyText(emptyText);


        } else if (itemViewType == NEW_LONG_VIEW_TYPE) {
            // Positions index the interval list directly. This type is only returned for a
            // non-empty list, so the index is in range.
            PunchIntevalLogDTO intevalLogDTO = mPunchIntevalLogDTOList.get(position);
            ((NewViewHolder) viewHolder).bindData(intevalLogDTO, mCalendar, mDate, mPunchDate,mPunchIntervalNo, mPunchType, mAbnormalStatus, mApprovalRoute, isMySelf);

        } else if (itemViewType == OVERTIME_LONG_VIEW_TYPE) {
            PunchIntevalLogDTO intevalLogDTO = mPunchIntevalLogDTOList.get(position);
            ((OvertimeViewHolder) viewHolder).bindData(intevalLogDTO);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one row, so the placeholder built for EMPTY_VIEW_TYPE
        // is shown. Otherwise there is one row per interval, including null ones, which render
        // hidden.
        int count = 1;
        if (mPunchIntevalLogDTOList != null && mPunchIntevalLogDTOList.size() > 0) {
            count = mPunchIntevalLogDTOList.size();
        }
        c.a(TAG, "getItemCount：" + count);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first log of an interval is examined. For example, an overtime off-duty first
        // log gives OVERTIME_LONG_VIEW_TYPE and an on-duty first log gives NEW_LONG_VIEW_TYPE,
        // whatever the later logs are.
        int type = EMPTY_VIEW_TYPE;
        if (mPunchIntevalLogDTOList == null || mPunchIntevalLogDTOList.size() <= 0) {
            type = EMPTY_VIEW_TYPE;
        } else {
            PunchIntevalLogDTO intevalLogDTO = mPunchIntevalLogDTOList.get(position);
            if (intevalLogDTO == null) {
                type = OTHER_TYPE;
            } else {
                List<PunchLogDTO> punchLogs = intevalLogDTO.getPunchLogs();
                if (punchLogs == null || punchLogs.isEmpty()) {
                    type = OTHER_TYPE;
                } else {
                    Byte bPunchType = punchLogs.get(0).getPunchType();
                    // A null code leaves punchType null, which ends in OTHER_TYPE.
                    PunchType punchType = null == bPunchType ? null : PunchType.fromCode(punchLogs.get(0).getPunchType());

                    if (punchType != null && (punchType.equals(PunchType.OVERTIME_ON_DUTY) || punchType.equals(PunchType.OVERTIME_OFF_DUTY))) {
                        type = OVERTIME_LONG_VIEW_TYPE;
                    } else if (punchType != null && (punchType.equals(PunchType.ON_DUTY) || punchType.equals(PunchType.OFF_DUTY))) {
                        type = NEW_LONG_VIEW_TYPE;
                    } else {
                        type = OTHER_TYPE;
                    }
                }
            }

        }

        c.a(TAG, " PunchRecordAdapter：" + position + "itemType：" + type);
        return type;
    }

    public void setRuleId(Long ruleId) {
        mRuleId = ruleId;
    }

    public void setExceptionStatus(ExceptionStatus exceptionStatus) {
        mExceptionStatus = exceptionStatus;
    }

    public void setDate(Date date) {
        mDate = date;
    }

    public void setPunchDate(@NotNull Long punchDate) {
        mPunchDate = punchDate;
    }

    public Long getPunchDate() {
        return mPunchDate;
    }

    /**
     * A null response clears the intervals, type, timing fields, rule id and date, then returns
     * without calling notifyDataSetChanged. A non-null response leaves rule id and date untouched.
     * So setRuleId and setDate must be called after a null response, or their values are lost.
     */
    public void setGetPunchDayStatusResponse(GetPunchDayStatusResponse response) {
        if (response == null) {
            mPunchIntevalLogDTOList = null;
            mPunchIntervalNo = null;
            mPunchType = null;
            mExpiryTime = null;
            mPunchNormalTime = null;
            mPunchTimesPerDay = null;
            mRuleId = null;
            mDate = null;
            hasApplicationData = false;
            return;
        } else {
            hasApplicationData = (response.getRequestDTOs() != null) && !response.getRequestDTOs().isEmpty();

            // Clears the logs kept by setPunchLogsDay, so they never coexist with response data.
            mPunchLogsDay = null;
            mPunchLogs = null;
            mPunchIntevalLogDTOList = response.getIntervals();
            mPunchType = (response.getPunchType() == null) ? null : PunchType.fromCode(response.getPunchType());

            mExpiryTime = response.getExpiryTime();
            mPunchNormalTime = response.getPunchNormalTime();
            mPunchTimesPerDay = response.getPunchTimesPerDay();
            mStatusList = response.getStatusList();

            // Punch date and interval number change only when the response carries a punch date.
            // Otherwise a value from setPunchDate or an earlier response stays.
            if (null != response.getPunchDate()) {
                mPunchDate = response.getPunchDate();
                mPunchIntervalNo = (response.getPunchIntervalNo() != null) ? response.getPunchIntervalNo().intValue() : 1;
            }
        }
        notifyDataSetChanged();
    }

    public void setPunchLogsDay(PunchLogsDay punchLogsDay) {
        // Resets all response-derived state first, including rule id and date, without notifying
        // the view.
        setGetPunchDayStatusResponse(null);
        mPunchLogsDay = punchLogsDay;
        if (mPunchLogsDay != null && mPunchLogsDay.getPunchLogs() != null && mPunchLogsDay.getPunchLogs().size() > 0) {

            List<PunchLogDTO> punchLogs = mPunchLogsDay.getPunchLogs();
            mPunchLogs = new ArrayList<>();

            //需要倒序展示
            for (PunchLogDTO punchLog : punchLogs) {
                // Inserting each log at index 0 reverses the list: [a, b, c] becomes [c, b, a].
                mPunchLogs.add(0, punchLog);
            }
        } else {
            mPunchLogs = null;
        }
    }

    public void setPunchRuleType(PunchRuleType punchRuleType) {
        mPunchRuleType = punchRuleType;
    }

    public void setAbnormalStatus(Byte abnormalStatus) {
        mAbnormalStatus = abnormalStatus;
    }

    public void setApprovalRoute(String approvalRoute) {
        mApprovalRoute = approvalRoute;
    }

    public void setIsMySelf(boolean isMySelf) {
        this.isMySelf = isMySelf;
    }
}
