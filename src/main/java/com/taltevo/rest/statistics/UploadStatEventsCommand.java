/*
 * Batches many StatEventDTO events into one list, so several events travel in a single command.
 */
package com.taltevo.rest.statistics;

import java.util.List;

public class UploadStatEventsCommand {

    private List<StatEventDTO> events;

    public List<StatEventDTO> getEvents() {
        return events;
    }

    public void setEvents(List<StatEventDTO> events) {
        this.events = events;
    }
}
