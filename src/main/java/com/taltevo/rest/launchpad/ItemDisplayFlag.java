package com.taltevo.rest.launchpad;

/** Whether an item shows on the launchpad (DISPLAY) or only in the app store (HIDE). */
public enum ItemDisplayFlag {
    HIDE((byte) 0), DISPLAY((byte) 1);

    private final byte code;

    ItemDisplayFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
