package com.taltevo.android.browser.wrscheme;

/**
 * Schemes of the pages' own resources. ZL_RESOURCE names a file in the app's resource folder
 * (FileManager.getResourceFile): "zlres://<file name>", the localId a page gets for a picked image.
 */
public enum WebResourceScheme {
    ZL_RESOURCE("zlres://");

    private final String scheme;

    WebResourceScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getScheme() {
        return scheme;
    }
}
