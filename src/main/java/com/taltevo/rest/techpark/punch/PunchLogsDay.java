/*
 * Holds one list of PunchLogDTO entries, each with a type code, a time and status text, kept by
 * reference.
 */
package com.taltevo.rest.techpark.punch;

import java.util.List;

/** The punches of one day. */
public class PunchLogsDay {

    private List<PunchLogDTO> punchLogs;

    public List<PunchLogDTO> getPunchLogs() {
        return punchLogs;
    }

    public void setPunchLogs(List<PunchLogDTO> punchLogs) {
        this.punchLogs = punchLogs;
    }
}
