/*
 * Sets up Tencent Bugly crash reporting for the app and keeps its user scene tag in line with the
 * build type. init builds a UserStrategy, points the SDK at the server URL from BuildConfigs,
 * starts reporting, then calls resetBuglySceneTag. The other public methods each wrap a single
 * CrashReport call. getProcessName reads the kernel's command line for the current pid so that
 * upload can be limited to the main process. All state lives inside the CrashReport SDK; this
 * class holds only constants.
 */
package com.taltevo.android.manager;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.build.BuildConfigs;
import com.taltevo.android.preferences.LocalPreferences;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 实现Bugly的逻辑
 *
 */
public class CrashMonitorManager {
    private static final String TAG = CrashMonitorManager.class.getSimpleName();

    /**
     * Bugly 用户场景标识
     */
    private static final int BUGLY_USER_SCENE_TAG_RELEASE = 71751;
    private static final int BUGLY_USER_SCENE_TAG_DEBUG = 71752;
    private static final int BUGLY_USER_SCENE_TAG_BETA = 71753;

    /**
     * Returns at once for a null context, so nothing is initialised and no scene tag is set.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }

        // The application context is taken once and used for every SDK call below, so an activity
        // passed in is not what gets handed to the SDK.
        final Context appContext = context.getApplicationContext();

        /**
         * Bugly的策略设置
         */
        // 设置是否上报进程名
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(appContext);
        String appId = appContext.getString(R.string.bugly_appid);
        String packageName = appContext.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());

        // Upload is turned on when the process name equals the package name (the main process) or
        // could not be read (null). A secondary process named like "pkg:remote" differs from the
        // package name and does not upload.
        userStrategy.setUploadProcess(processName == null || processName.equals(packageName));
        userStrategy.setAppVersion("7.2.0");
        userStrategy.setAppPackageName("com.taltevo.android.jinmao");
        // 延迟上报
        userStrategy.setAppReportDelay(3000);

        //release : 71751
        //debug :  71752
        //  beta : 71753
        /****** Bugly的初始化接口 ******/
        CrashReport.setServerUrl(BuildConfigs.getInstance(appContext).buglyServerUrl);
        // The third argument is the SDK's debug flag. Comparing the literal "debug" with "release"
        // gives false, so the SDK starts in non-debug mode.
        CrashReport.initCrashReport(appContext, appId, "debug".equalsIgnoreCase("release"), userStrategy);

        // Called after initCrashReport, so the scene tag is applied on every start-up.
        resetBuglySceneTag(context);

        if (!"release".equalsIgnoreCase("release")) {//beta默认打开bugly，debug默认关闭，可通过开发者选项切换
            if ("beta".equalsIgnoreCase("release")) {
                if (!LocalPreferences.getBoolean(appContext, "developer_options_bugly", true)) {
                    closeBugly();
                }
            } else {
                if (!LocalPreferences.getBoolean(appContext, "developer_options_bugly", false)) {
                    closeBugly();
                }
            }
        }
    }

    /*关闭Bugly服务*/
    public static void closeBugly() {
        CrashReport.closeBugly();
    }

    /*设置用户的自定义场景标识id*/
    public static void setUserSceneTag(Context context, int tag) {
        CrashReport.setUserSceneTag(context.getApplicationContext(), tag);
    }

    /*重新关联用户的自定义场景标识*/
    public static void resetBuglySceneTag(Context context) {
        // The build type is written as the literal "release", so this first branch is the one
        // taken and the tag becomes 71751 on each call.
        if ("release".equalsIgnoreCase("release")) {
            setUserSceneTag(context.getApplicationContext(), BUGLY_USER_SCENE_TAG_RELEASE);
        } else if ("beta".equalsIgnoreCase("release")) {
            setUserSceneTag(context.getApplicationContext(), BUGLY_USER_SCENE_TAG_BETA);
        } else {
            setUserSceneTag(context.getApplicationContext(), BUGLY_USER_SCENE_TAG_DEBUG);
        }
    }

    /*判断外部是否修改用户的自定义场景标识*/
    public static boolean isChangeSceneTag(Context context) {
        // Returns true when the SDK reports any tag other than the three build tags, for example
        // one set through setUserSceneTag by other code.
        int buglyTagId = CrashReport.getUserSceneTagId(context.getApplicationContext());
        return !(buglyTagId == BUGLY_USER_SCENE_TAG_RELEASE
                || buglyTagId == BUGLY_USER_SCENE_TAG_BETA
                || buglyTagId == BUGLY_USER_SCENE_TAG_DEBUG);
    }

    /**
     * Returns the process name for the pid, or null when the file cannot be opened or read. Every
     * Throwable is caught and printed, so a failure never leaves this method.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds NUL-separated arguments with no newline, so readLine
            // returns the whole content, name first.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim() strips characters up to U+0020, which includes trailing NUL characters,
                // so the name can be compared with the package name.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached only after an exception; the finally block has already closed the reader.
        return null;
    }

}
