package com.taltevo.rest.group;

/**
 * Asks for the public clubs of a type that a user has joined.
 */
public class ListPublicGroupCommand {

    private Long userId;
    private Byte clubType;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Byte getClubType() {
        return clubType;
    }

    public void setClubType(Byte clubType) {
        this.clubType = clubType;
    }
}
