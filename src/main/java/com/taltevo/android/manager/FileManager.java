/*
 * Keeps the app's folder layout under one root and hands out File objects for each kind of data.
 * Every path constant is relative. The getters pass the constants to FileUtils.getDir, while
 * createRootFile and createImagePath resolve them against the external storage root. ClearCache
 * empties each of these folders and blanks two stored preferences. It then deletes entries in the
 * app's files, cache and external cache folders by modification time.
 */
package com.taltevo.android.manager;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.taltevo.android.browser.BrowserPerferences;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.FileUtils;

import java.io.File;

public class FileManager {
    /**
     * PATH_FILES is also used by FileDownloadManager as the subfolder of Downloads for non-media
     * files, so changing it moves where those downloads land.
     */
    public static final String PATH_ROOT = "taltevo/Android_JinMao/";
    public static final String PATH_FILES = "taltevo/Android_JinMao/files";
    private static final String PATH_CACHE_PICTURE = "taltevo/Android_JinMao/cache_pictures/";
    private static final String PATH_LOG = "taltevo/Android_JinMao/log/";
    private static final String PATH_VOICE_FILE = "taltevo/Android_JinMao/voice/";
    private static final String PATH_TEMP_FILE = "taltevo/Android_JinMao/temp/";
    public static final String PATH_CRASH_FILE = "taltevo/Android_JinMao/crash/";
    private static final String PATH_RESOURCES = "taltevo/Android_JinMao/resources/";
    private static final String PATH_AVATAR = "taltevo/Android_JinMao/avatar/";
    private static final String PATH_DEVELOPER_FILE = "taltevo/Android_JinMao/developer/";
    private static final String PATH_WEB_FILE = "taltevo/Android_JinMao/web/";
    private final static String TAG = FileManager.class.getSimpleName();

    /**
     * Creates nothing when external storage is not mounted, and callers get no signal either way.
     */
    public static void createRootFile() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File extDir = Environment.getExternalStorageDirectory();
            FileUtils.mkdirs(extDir, PATH_ROOT);
            FileUtils.mkdirs(extDir, PATH_FILES);
        }
    }

    public static File getAvatarFile(Context context, String url) {
        return new File(FileUtils.getDir(context, PATH_AVATAR), url);
    }

    public static File getCachePicFile(Context context, String url) {
        // The name is the URL's String hash, so the same URL always maps to the same file; a
        // negative hash gives a name such as "-1234567". The file itself need not exist.
        final String picName = String.valueOf(url.hashCode());
        return new File(FileUtils.getDir(context, PATH_CACHE_PICTURE), picName);
    }

    public static File getTempFile(Context context, String fileName){
        return new File(getTempFileDir(context), fileName);
    }

    public static File getTempFileDir(Context context){
        return FileUtils.getDir(context, PATH_TEMP_FILE);
    }

    public static File getCrashFileDir(Context context){
        return FileUtils.getDir(context, PATH_CRASH_FILE);
    }

    public static File getVoiceFileDir(Context context){
        return FileUtils.getDir(context, PATH_VOICE_FILE);
    }

    public static File getFilesDir(Context context){
        return FileUtils.getDir(context, PATH_FILES);
    }

    public static File getDeveloperFileDir(Context context){
        return FileUtils.getDir(context, PATH_DEVELOPER_FILE);
    }

    public static File getWebFileDir(Context context){
        return FileUtils.getDir(context, PATH_WEB_FILE);
    }

    public static File getResourceFile(Context context, String url){
        return new File(getResourceFileDir(context), url);
    }

    public static File getResourceFileDir(Context context){
        return FileUtils.getDir(context, PATH_RESOURCES);
    }

    public static String getLogFolder(Context context) {
        return FileUtils.getDir(context, PATH_LOG).getAbsolutePath();
    }


    /**
     * 清理应用的缓存目录。
     */
    private static void clearAppCache(Context context) {
        // Each folder gets a cutoff taken at its own call, so anything last modified before that
        // moment is deleted.
        clearCacheFolder(context.getFilesDir(), System.currentTimeMillis());
        clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
        // FROYO is API 8. getExternalCacheDir can return null when external storage is
        // unavailable, and clearCacheFolder accepts null.
        if (isMethodsCompat(Build.VERSION_CODES.FROYO)) {
            // 2.2版本才有将应用缓存转移到sd卡的功能
            clearCacheFolder(context.getExternalCacheDir(), System.currentTimeMillis());
        }
    }

    /**
     * Returns how many entries were deleted. A directory's children are handled before the
     * directory itself is tried, so a folder emptied this way can then be removed. A folder that
     * still holds newer files fails to delete and is not counted. An error, such as listFiles
     * returning null, ends that folder's loop, is printed, and the count so far is returned.
     */
    private static int clearCacheFolder(File dir, long cutoffTime) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, cutoffTime);
                    }
                    if (child.lastModified() < cutoffTime) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    /**
     * True when the running API level is at least versionCode.
     */
    private static boolean isMethodsCompat(int versionCode) {
        int currentVersion = Build.VERSION.SDK_INT;
        return currentVersion >= versionCode;
    }

    public static String createImagePath(Context context){
        // The result looks like "<external
        // root>/taltevo/Android_JinMao/cache_pictures/picture_<millis>.jpg". Only the parent
        // folder is created, not the file.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + PATH_CACHE_PICTURE + "picture_"+ System.currentTimeMillis() + ".jpg";
        File file = new File(path);
        if(!file.exists()){
            file.getParentFile().mkdirs();
        }
        ELog.i(TAG, "createImagePath() -- picture path = " + path);
        return path;
    }

    /**
     * Runs the steps in order and returns false as soon as any step throws, skipping the steps
     * after it; it returns true only when every step completed. clearChildFile is given the bare
     * relative paths.
     */
    public static boolean ClearCache(Context context) {
        try {
            FileUtils.clearChildFile(PATH_AVATAR);
            FileUtils.clearChildFile(PATH_TEMP_FILE);
            FileUtils.clearChildFile(PATH_CACHE_PICTURE);
            FileUtils.clearChildFile(PATH_CRASH_FILE);
            FileUtils.clearChildFile(PATH_VOICE_FILE);
            FileUtils.clearChildFile(PATH_DEVELOPER_FILE); // 清理开发者文件
            FileUtils.clearChildFile(PATH_RESOURCES); // 清理私有资源文件
            FileUtils.clearChildFile(PATH_FILES);
            // Overwrites the stored JS cache version, and later the disclaimer-accepted value,
            // with an empty string.
            SharedPreferenceManager.saveJsCacheVersion(context, "");
            clearAppCache(context);
            FileUtils.delFiles(context.getExternalCacheDir());
            LocalPreferences.saveString(context, BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
