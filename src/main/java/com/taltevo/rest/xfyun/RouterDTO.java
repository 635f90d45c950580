package com.taltevo.rest.xfyun;

import com.taltevo.rest.launchpadbase.AppDTO;

/**
 * One quick service of the voice assistant: its type (a RouterTypeEnum code) and the app it opens.
 */
public class RouterDTO {
    private Integer routerType;
    private AppDTO appDto;

    public Integer getRouterType() {
        return routerType;
    }

    public AppDTO getAppDto() {
        return appDto;
    }
}
