package com.taltevo.rest.launchpad;

/** What a launchpad item does when tapped; MORE_BUTTON opens the remaining items. */
public enum ActionType {
    NONE((byte) 0), MORE_BUTTON((byte) 1), NAVIGATION((byte) 2), POST_BY_CATEGORY((byte) 3), ROUTER((byte) 14);

    private final byte code;

    ActionType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
