package com.taltevo.android.chat.ui.common;

import android.support.annotation.Nullable;

/**
 * Asks for one permission and runs success or fail with the answer (either may be null).
 */
public interface PermissionChecker {
    void checkPermission(String permission, @Nullable Runnable success, @Nullable Runnable fail);
}
