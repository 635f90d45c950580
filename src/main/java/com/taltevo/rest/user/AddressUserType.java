package com.taltevo.rest.user;

/**
 * Whose address it is: a family's or an organization's.
 */
public enum AddressUserType {
    FAMILY((byte) 1), ORGANIZATION((byte) 2);

    private final byte code;

    AddressUserType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /** The type with this code, or null for an unknown or null code. */
    public static AddressUserType fromCode(Byte code) {
        if (code != null) {
            for (AddressUserType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
        }
        return null;
    }
}
