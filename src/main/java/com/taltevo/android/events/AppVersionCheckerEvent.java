package com.taltevo.android.events;

/**
 * The result of a version check, for the checker whose id is checkerId. A non-empty
 * noUpdateMessage means there is no newer version.
 */
public class AppVersionCheckerEvent {
    public int checkerId;
    public String noUpdateMessage;
    public boolean isForced;
    public String targetVersion;
    public String updateDescription;
    public String downloadLink;
}
