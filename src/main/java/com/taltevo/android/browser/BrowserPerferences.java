package com.taltevo.android.browser;

public class BrowserPerferences {

    /** LocalPreferences key of the browser's accepted disclaimer. */
    public static final String KEY_DISCLAIMER_ACCEPTED = "key_disclaimer_accepted";
}
