package com.taltevo.android.preferences;

import android.content.Context;

/** The workbench's saved state. */
public class WorkbenchPreferences {

    private static final String KEY_WORKBENCH_SHOWED = "key_workbench_showed";

    /** Whether the user's workbench has been shown (reset on logout). */
    public static void saveWorkbenchShowed(Context context, boolean showed) {
        LocalPreferences.saveBoolean(context, KEY_WORKBENCH_SHOWED, showed);
    }
}
