/*
 * Holds data only, with no logic; UploadStatEventsCommand collects a list of these.
 */
package com.taltevo.rest.statistics;

import java.util.Map;

/** One recorded usage event: its name, when it happened (ms) and its parameters. */
public class StatEventDTO {

    private String eventName;
    private Long time;
    /**
     * Kept by reference. Keys and values are both strings, so a numeric parameter must be turned
     * into text before it goes in.
     */
    private Map<String, String> params;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
