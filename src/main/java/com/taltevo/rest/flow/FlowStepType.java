package com.taltevo.rest.flow;

/**
 * The step a workflow button takes; NO_STEP buttons are handled by the business module itself.
 */
public enum FlowStepType {
    NO_STEP("no_step"), REMINDER_STEP("reminder_step"), SUPERVISE("supervise");

    private final String code;

    FlowStepType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The type with this code (case ignored), or null. */
    public static FlowStepType fromCode(String code) {
        for (FlowStepType type : values()) {
            if (type.code.equalsIgnoreCase(code)) {
                return type;
            }
        }
        return null;
    }
}
