/*
 * Checks that CrashMonitorManager starts Bugly's CrashReport with the app id from resources and
 * the scene tag 71751. Setting another tag must count as a change, and resetting must bring 71751
 * back. init(null) runs first, so a null context must neither throw nor stop the later init from
 * taking effect.
 */
package com.taltevo.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashMonitorManagerTest {

    @Test
    public void buglyStartsWithTheAppIdAndTheReleaseSceneTag() {
        Context context = RuntimeEnvironment.getApplication();
        CrashMonitorManager.init(null);
        CrashMonitorManager.init(context);
        assertEquals(context.getString(com.taltevo.android.R.string.bugly_appid), CrashReport.getAppID());
        assertEquals(71751, CrashReport.getUserSceneTagId(context));
        assertFalse(CrashMonitorManager.isChangeSceneTag(context));

        CrashMonitorManager.setUserSceneTag(context, 42);
        assertTrue(CrashMonitorManager.isChangeSceneTag(context));
        // The reset has to restore the exact tag that init set, not just drop the custom 42.
        CrashMonitorManager.resetBuglySceneTag(context);
        assertEquals(71751, CrashReport.getUserSceneTagId(context));
        CrashMonitorManager.closeBugly();
    }
}
