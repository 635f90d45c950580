/*
 * Binds one overtime interval to two rows, each text built by PunchLogText.of from the interval's
 * punch logs for one punch type code.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.techpark.punch.PunchIntevalLogDTO;
import com.taltevo.rest.techpark.punch.PunchType;

import java.util.Calendar;

/** An overtime interval of a punch day: its overtime start and end punches. */
public class OvertimeViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTvOn;
    private final TextView mTvOff;
    /**
     * One Calendar per holder, reused by every bind to turn a punch's epoch millis into hour and
     * minute in the device's time zone.
     */
    private final Calendar mCalendar = Calendar.getInstance();

    public OvertimeViewHolder(View itemView) {
        super(itemView);
        mTvOn = (TextView) itemView.findViewById(R.id.tv_overtime_on);
        mTvOff = (TextView) itemView.findViewById(R.id.tv_overtime_off);
    }

    public void bindData(PunchIntevalLogDTO dto) {
        // With no log of that type, the row shows the label and --:--.
        mTvOn.setText(PunchLogText.of("加班上班", dto.getPunchLogs(), PunchType.OVERTIME_ON_DUTY.getCode(), mCalendar));
        mTvOff.setText(PunchLogText.of("加班下班", dto.getPunchLogs(), PunchType.OVERTIME_OFF_DUTY.getCode(), mCalendar));
    }
}
