package com.taltevo.rest.xfyun;

/**
 * The voice assistant's quick services, each cached under its code by QueryRoutersCache.
 */
public enum RouterTypeEnum {
    PM_TASK(1), HOTLINE(2), ASSET(3), YOULINYUEXUAN(4), ENTERPRISE_VISITOR(5);

    private final int code;

    RouterTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
