package com.taltevo.android.browser;

/**
 * What features ask of the screen that hosts their page: rebuild its options menu from a menu
 * feature (null clears it), and go back (the page's history first, then the screen closes).
 */
public interface ActivityProxy {
    void invalidateOptionsMenu(Feature menuFeature);

    void onBackPressed();
}
