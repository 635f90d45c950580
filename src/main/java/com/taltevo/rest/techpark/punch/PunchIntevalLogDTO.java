package com.taltevo.rest.techpark.punch;

import java.util.List;

/** The punches of one interval of a working day (e.g. on and off duty). */
public class PunchIntevalLogDTO {

    private List<PunchLogDTO> punchLogs;

    public List<PunchLogDTO> getPunchLogs() {
        return punchLogs;
    }

    public void setPunchLogs(List<PunchLogDTO> punchLogs) {
        this.punchLogs = punchLogs;
    }
}
