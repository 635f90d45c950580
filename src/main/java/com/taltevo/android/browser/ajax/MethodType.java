package com.taltevo.android.browser.ajax;

import com.android.volley.Request;

/** The HTTP methods a page's ajax call may name, with Volley's method for each. */
public enum MethodType {
    GET("get", Request.Method.GET),
    POST("post", Request.Method.POST),
    PUT("put", Request.Method.PUT),
    DELETE("delete", Request.Method.DELETE),
    HEAD("head", Request.Method.HEAD),
    OPTIONS("options", Request.Method.OPTIONS),
    PATCH("patch", Request.Method.PATCH);

    private final String code;
    private final int method;

    MethodType(String code, int method) {
        this.code = code;
        this.method = method;
    }

    public int getMethod() {
        return method;
    }

    /** The method of a name (any case), or null for a name not listed. */
    public static MethodType fromCode(String code) {
        for (MethodType type : values()) {
            if (type.code.equalsIgnoreCase(code)) {
                return type;
            }
        }
        return null;
    }
}
