package com.taltevo.android.nirvana.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/** Fragment helpers of screens. */
public class ActivityUtils {

    /** Adds the fragment into the container view, at once. */
    public static void addFragmentToActivity(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().add(containerId, fragment).commitNow();
    }
}
