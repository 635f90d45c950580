/*
 * Sends an item order for the scene given by sceneToken as a list of LaunchPadItemSort entries,
 * each pairing an item id with its order value.
 */
package com.taltevo.rest.ui.launchpad;

import java.util.List;

public class ReorderLaunchPadItemBySceneCommand {
    private String sceneToken;
    private List<com.taltevo.rest.ui.user.LaunchPadItemSort> sorts;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public List<com.taltevo.rest.ui.user.LaunchPadItemSort> getSorts() {
        return sorts;
    }

    public void setSorts(List<com.taltevo.rest.ui.user.LaunchPadItemSort> sorts) {
        this.sorts = sorts;
    }
}
