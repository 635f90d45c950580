/*
 * Asks for a layout by name within the scene given by sceneToken.
 */
package com.taltevo.rest.ui.launchpad;

public class GetLaunchPadLayoutBySceneCommand {
    private String name;
    /**
     * A Long that stays null when unset; nothing here compares it with other versions.
     */
    private Long versionCode;
    private String sceneToken;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
