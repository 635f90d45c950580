package com.taltevo.android.browser.wrscheme;

/** The schemes of the app's own resources that pages refer to (a page's localId). */
public enum WebResourceScheme {
    /** A file in the app's resource folder (FileManager.getResourceFile). */
    ZL_RESOURCE("zlres://");

    private final String scheme;

    WebResourceScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getScheme() {
        return scheme;
    }
}
