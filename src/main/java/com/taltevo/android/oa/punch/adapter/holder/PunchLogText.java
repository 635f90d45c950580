package com.taltevo.android.oa.punch.adapter.holder;

import com.taltevo.rest.techpark.punch.PunchLogDTO;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The text of a punch row: the label, the time (HH:mm) of the interval's punch of that type and its status. */
class PunchLogText {

    static String of(String label, List<PunchLogDTO> logs, byte punchType, Calendar calendar) {
        if (logs != null) {
            for (PunchLogDTO log : logs) {
                if (log != null && log.getPunchType() != null && log.getPunchType() == punchType && log.getPunchTime() != null) {
                    calendar.setTimeInMillis(log.getPunchTime());
                    String text = String.format(Locale.US, "%s %02d:%02d", label,
                            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                    return log.getStatusTitle() == null ? text : text + " " + log.getStatusTitle();
                }
            }
        }
        return label + " --:--";
    }
}
