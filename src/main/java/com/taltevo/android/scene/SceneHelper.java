package com.taltevo.android.scene;

/**
 * The user's current scene (community, company or home), whose token the launchpad's commands carry.
 */
public class SceneHelper {

    private static String sToken = "";
    private static String sSceneType = "";

    public static String getToken() {
        return sToken;
    }

    public static String getSceneType() {
        return sSceneType;
    }

    public static void setCurrent(String token, String sceneType) {
        sToken = token;
        sSceneType = sceneType;
    }
}
