package com.taltevo.rest.xfyun;

import com.taltevo.rest.launchpadbase.AppDTO;

/**
 * One quick service of the voice assistant: the app it opens.
 */
public class RouterDTO {
    private AppDTO appDto;

    public AppDTO getAppDto() {
        return appDto;
    }

    public void setAppDto(AppDTO appDto) {
        this.appDto = appDto;
    }
}
