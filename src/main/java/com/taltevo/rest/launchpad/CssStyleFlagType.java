package com.taltevo.rest.launchpad;

/** Whether a widget's instanceConfig carries its own styling. */
public enum CssStyleFlagType {
    NO((byte) 0), YES((byte) 1);

    private final byte code;

    CssStyleFlagType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
