package com.taltevo.rest.group;

/**
 * The kind of club: the ordinary clubs, or the guilds (trade-union groups).
 */
public enum ClubType {
    NORMAL((byte) 0), GUILD((byte) 1);

    private final Byte code;

    ClubType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
