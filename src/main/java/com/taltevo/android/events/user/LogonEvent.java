package com.taltevo.android.events.user;

/**
 * Posted by the logon screens; state 3 is a finished logon.
 */
public class LogonEvent {
    public static final int STATE_LOGON_SUCCESS = 3;

    public int state;

    public LogonEvent(int state) {
        this.state = state;
    }
}
