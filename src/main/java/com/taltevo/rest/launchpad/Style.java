package com.taltevo.rest.launchpad;

/** A navigator's look, by the code the layout gives it. */
public enum Style {
    DEFAULT("Default"), METRO("Metro"), LIGHT("Light"), GALLERY("Gallery");

    private final String code;

    Style(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The style with this code, or null when none has it. */
    public static Style fromCode(String code) {
        for (Style style : values()) {
            if (style.code.equals(code)) {
                return style;
            }
        }
        return null;
    }
}
