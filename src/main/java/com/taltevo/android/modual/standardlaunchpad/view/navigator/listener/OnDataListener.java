package com.taltevo.android.modual.standardlaunchpad.view.navigator.listener;

import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;

import java.util.List;

/** A navigator's apps changed (saved order), or saving failed and the cached apps should come back. */
public interface OnDataListener {
    void onDataUpdate(List<LaunchPadApp> apps);

    void onRequestLoadCache();
}
