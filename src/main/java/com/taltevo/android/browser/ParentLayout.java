package com.taltevo.android.browser;

/**
 * Which layout around the page a feature asks its proxy for.
 */
public enum ParentLayout {
    WEBVIEW_PARENT
}
