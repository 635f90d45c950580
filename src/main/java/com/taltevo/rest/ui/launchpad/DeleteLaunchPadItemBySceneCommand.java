/*
 * Names one launchpad item by id within the scene that sceneToken identifies; both fields are
 * plain and null until set.
 */
package com.taltevo.rest.ui.launchpad;

public class DeleteLaunchPadItemBySceneCommand {
    private String sceneToken;
    private Long id;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
