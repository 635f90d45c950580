/*
 * Lets a navigator's cells report taps, long presses, adds and deletes of an app, each together
 * with the view it came from.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.listener;

import android.view.View;

import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;

public interface OnNavigatorItemListener {
    void onItemClicked(View view, LaunchPadApp app);

    void onItemLongClicked(View view, LaunchPadApp app);

    void onItemAdd(View view, LaunchPadApp app);

    void onItemDelete(View view, LaunchPadApp app);
}
