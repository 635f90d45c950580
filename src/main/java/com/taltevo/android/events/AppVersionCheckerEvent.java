package com.taltevo.android.events;

/**
 * The result of a version check, tagged with the id of the checker that asked for it.
 */
public class AppVersionCheckerEvent {
    public long checkerId;
    /** Set when there is nothing to install; the rest is then unset. */
    public String noUpdateMessage;
    public boolean isForced;
    public String targetVersion;
    public String updateDescription;
    public String downloadLink;
}
