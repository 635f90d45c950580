package com.taltevo.rest.user;

/** The client's operating system, as the server codes it. */
public enum OSType {
    Android((byte) 1);

    private final byte code;

    OSType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
