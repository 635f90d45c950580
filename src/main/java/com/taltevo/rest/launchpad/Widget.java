/*
 * Names each layout widget by a string code, reached through getCode.
 */
package com.taltevo.rest.launchpad;

/** The widget codes a layout's groups use. */
public enum Widget {
    /**
     * Codes are mixed case and differ from the constant names, for example NEWS_FLASH is NewsFlash
     * and OPPUSH is OPPush. Matching a group's widget string therefore needs the exact code;
     * name() or an upper-cased string will not match.
     */
    BANNERS("Banners"), POSTS("Posts"), NAVIGATOR("Navigator"), ACTIONBARS("ActionBars"), BULLETINS("Bulletins"),
    NEWS("News"), NEWS_FLASH("NewsFlash"), OPPUSH("OPPush");

    private final String code;

    Widget(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
