package com.taltevo.android.oa.remind.holder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A reminder's planned time as the rows show it. */
class OARemindTime {

    static String format(Long planDate) {
        return planDate == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(planDate));
    }
}
