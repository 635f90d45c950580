/*
 * Carries three strings that together select banners: a banner location, a banner group and a
 * scene token. Each stays null until set, and none is checked.
 */
package com.taltevo.rest.ui.banner;

public class GetBannersBySceneCommand {
    private String bannerLocation;
    private String bannerGroup;
    private String sceneToken;

    public String getBannerLocation() {
        return bannerLocation;
    }

    public void setBannerLocation(String bannerLocation) {
        this.bannerLocation = bannerLocation;
    }

    public String getBannerGroup() {
        return bannerGroup;
    }

    public void setBannerGroup(String bannerGroup) {
        this.bannerGroup = bannerGroup;
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
