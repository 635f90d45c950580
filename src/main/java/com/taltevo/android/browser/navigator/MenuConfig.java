package com.taltevo.android.browser.navigator;

/** A menu item a page configures (WebViewApi.configMenuList / replaceMenuWithItems). */
public class MenuConfig {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
