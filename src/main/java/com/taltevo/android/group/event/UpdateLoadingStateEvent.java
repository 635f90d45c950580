package com.taltevo.android.group.event;

import com.taltevo.rest.group.ClubType;

/**
 * Posted by a club page of a type once its content shows, so that the club tab hides its loading view.
 */
public class UpdateLoadingStateEvent {
    private final ClubType type;

    public UpdateLoadingStateEvent(ClubType type) {
        this.type = type;
    }

    public ClubType getType() {
        return type;
    }
}
