package com.taltevo.android.browser;

/**
 * The thread a page's call to a feature method runs on: the main (UI) thread, or a thread other
 * than the main one.
 */
public enum RunOnType {
    UI_THREAD,
    NON_UI_THREAD
}
