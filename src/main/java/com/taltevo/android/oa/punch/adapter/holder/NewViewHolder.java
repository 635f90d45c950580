/*
 * Binds one punch interval row. The on-duty and off-duty lines show the text that PunchLogText.of
 * returns for the interval's punch logs of each punch type. An apply link, shown only in some
 * cases, opens the approval route as an ACTION_VIEW intent.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.techpark.punch.PunchIntevalLogDTO;
import com.taltevo.rest.techpark.punch.PunchType;

import java.util.Calendar;
import java.util.Date;

/**
 * A working interval of a punch day: its on-duty and off-duty punches. For the user's own abnormal
 * day (abnormalStatus 1) with an approval route, an apply button opens that route.
 */
public class NewViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTvOnDuty;
    private final TextView mTvOffDuty;
    private final TextView mTvApply;

    public NewViewHolder(View itemView) {
        super(itemView);
        mTvOnDuty = (TextView) itemView.findViewById(R.id.tv_on_duty);
        mTvOffDuty = (TextView) itemView.findViewById(R.id.tv_off_duty);
        mTvApply = (TextView) itemView.findViewById(R.id.tv_apply);
    }

    public void bindData(PunchIntevalLogDTO dto, Calendar calendar, Date date, Long punchDate, Integer intervalNo,
                         PunchType punchType, Byte abnormalStatus, final String approvalRoute, boolean isMySelf) {
        // Both lines use the same log list and calendar; they differ only in the ON_DUTY or
        // OFF_DUTY code passed in.
        mTvOnDuty.setText(PunchLogText.of("上班", dto.getPunchLogs(), PunchType.ON_DUTY.getCode(), calendar));
        mTvOffDuty.setText(PunchLogText.of("下班", dto.getPunchLogs(), PunchType.OFF_DUTY.getCode(), calendar));
        // abnormalStatus is a Byte, so the null check must come first; comparing a null Byte to 1
        // would unbox it and throw. All four conditions must hold, so, for example, status 1 with
        // an empty route hides the button.
        boolean canApply = isMySelf && abnormalStatus != null && abnormalStatus == 1 && !TextUtils.isEmpty(approvalRoute);
        mTvApply.setVisibility(canApply ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind, so a recycled row opens the route from its latest
        // bind; the listener is set even when the button is hidden.
        mTvApply.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Uri.parse accepts any string; if no installed activity handles the route,
                // startActivity throws ActivityNotFoundException.
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(approvalRoute)));
            }
        });
    }
}
