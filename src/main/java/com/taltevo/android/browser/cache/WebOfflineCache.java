package com.taltevo.android.browser.cache;

import android.app.Activity;

import com.taltevo.android.browser.wrscheme.WebResourceScheme;
import com.taltevo.android.manager.FileManager;

import java.io.File;

/** Resolves the local resources pages refer to. */
public class WebOfflineCache {

    /** The path of the file a localId (zlres://name) names, or null when it names none. */
    public static String fromLocalId(Activity activity, String localId) {
        String scheme = WebResourceScheme.ZL_RESOURCE.getScheme();
        if (localId == null || !localId.startsWith(scheme)) {
            return null;
        }
        File file = FileManager.getResourceFile(activity, localId.substring(scheme.length()));
        return file.isFile() ? file.getAbsolutePath() : null;
    }
}
