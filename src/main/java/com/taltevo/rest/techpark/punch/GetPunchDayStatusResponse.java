/*
 * Gathers one day's punch state: the punch intervals, each with its own punch logs, plus the type
 * code, times and counts that go with them. It holds data only and derives nothing.
 */
package com.taltevo.rest.techpark.punch;

import java.util.List;

/** A user's punch status of one day. */
public class GetPunchDayStatusResponse {

    /**
     * Elements are typed as Object, so callers must check and cast each one; nothing here fixes
     * their class.
     */
    private List<Object> requestDTOs;
    /**
     * One entry per interval; each PunchIntevalLogDTO in turn holds that interval's list of
     * PunchLogDTO entries.
     */
    private List<PunchIntevalLogDTO> intervals;
    /**
     * PunchType.fromCode turns this code into a constant. For example, 1 gives OFF_DUTY, while
     * null or an unknown code gives null.
     */
    private Byte punchType;
    private Long expiryTime;
    private Long punchNormalTime;
    /**
     * A Byte, so the count stays within -128 to 127, and unboxing a null value throws.
     */
    private Byte punchTimesPerDay;
    /**
     * Kept as one String; nothing in this class splits or parses it.
     */
    private String statusList;
    private Long punchDate;
    /**
     * An Integer index that is not checked against the size of intervals.
     */
    private Integer punchIntervalNo;

    public List<Object> getRequestDTOs() {
        return requestDTOs;
    }

    public void setRequestDTOs(List<Object> requestDTOs) {
        this.requestDTOs = requestDTOs;
    }

    public List<PunchIntevalLogDTO> getIntervals() {
        return intervals;
    }

    public void setIntervals(List<PunchIntevalLogDTO> intervals) {
        this.intervals = intervals;
    }

    public Byte getPunchType() {
        return punchType;
    }

    public void setPunchType(Byte punchType) {
        this.punchType = punchType;
    }

    public Long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(Long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public Long getPunchNormalTime() {
        return punchNormalTime;
    }

    public void setPunchNormalTime(Long punchNormalTime) {
        this.punchNormalTime = punchNormalTime;
    }

    public Byte getPunchTimesPerDay() {
        return punchTimesPerDay;
    }

    public void setPunchTimesPerDay(Byte punchTimesPerDay) {
        this.punchTimesPerDay = punchTimesPerDay;
    }

    public String getStatusList() {
        return statusList;
    }

    public void setStatusList(String statusList) {
        this.statusList = statusList;
    }

    public Long getPunchDate() {
        return punchDate;
    }

    public void setPunchDate(Long punchDate) {
        this.punchDate = punchDate;
    }

    public Integer getPunchIntervalNo() {
        return punchIntervalNo;
    }

    public void setPunchIntervalNo(Integer punchIntervalNo) {
        this.punchIntervalNo = punchIntervalNo;
    }
}
