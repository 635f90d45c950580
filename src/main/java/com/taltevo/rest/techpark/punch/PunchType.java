package com.taltevo.rest.techpark.punch;

/** The kind of a punch (clock-in) or of a day, by the code the server sends. */
public enum PunchType {
    ON_DUTY((byte) 0), OFF_DUTY((byte) 1), NOT_WORKDAY((byte) 2), OVERTIME_ON_DUTY((byte) 3), OVERTIME_OFF_DUTY((byte) 4);

    private final byte code;

    PunchType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /** The type of this code, or null for null or an unknown code. */
    public static PunchType fromCode(Byte code) {
        if (code != null) {
            for (PunchType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
        }
        return null;
    }
}
