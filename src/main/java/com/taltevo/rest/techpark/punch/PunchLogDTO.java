package com.taltevo.rest.techpark.punch;

/** One punch: its type code (PunchType), its time (ms) and the status text the server gives it. */
public class PunchLogDTO {

    private Byte punchType;
    private Long punchTime;
    private String statusTitle;

    public Byte getPunchType() {
        return punchType;
    }

    public void setPunchType(Byte punchType) {
        this.punchType = punchType;
    }

    public Long getPunchTime() {
        return punchTime;
    }

    public void setPunchTime(Long punchTime) {
        this.punchTime = punchTime;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }
}
