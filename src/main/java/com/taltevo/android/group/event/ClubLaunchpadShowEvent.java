package com.taltevo.android.group.event;

import com.taltevo.rest.group.ClubType;

/**
 * Tells the club tab of a type which page to show: all clubs when the user has joined none (empty), else the
 * user's clubs.
 */
public class ClubLaunchpadShowEvent {
    private final ClubType type;
    private final boolean empty;

    public ClubLaunchpadShowEvent(ClubType type, boolean empty) {
        this.type = type;
        this.empty = empty;
    }

    public ClubType getType() {
        return type;
    }

    public boolean isEmpty() {
        return empty;
    }
}
