/*
 * Checks the folders FileManager makes under the external storage root taltevo/Android_JinMao. It
 * also checks that ClearCache deletes files from the voice, temp, internal cache, internal files
 * and external cache folders, keeps the voice folder itself, and blanks the saved disclaimer
 * preference. touch() plants each file that must be gone afterwards.
 */
package com.taltevo.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.taltevo.android.browser.BrowserPerferences;
import com.taltevo.android.preferences.LocalPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    /**
     * Creates parent folders and asserts the file is new, so a leftover file fails the test early.
     * It then backdates the file by 60000 ms (one minute), so each planted file is older than the
     * moment ClearCache runs.
     */
    private static File touch(File file) throws Exception {
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        file.setLastModified(System.currentTimeMillis() - 60000);
        return file;
    }

    @Test
    public void appFoldersAreMadeAndClearCacheEmptiesThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = new File(Environment.getExternalStorageDirectory(), "taltevo/Android_JinMao");
        FileManager.createRootFile();
        assertTrue(new File(root, "files").isDirectory());

        File voiceDir = FileManager.getVoiceFileDir(context);
        assertEquals(new File(root, "voice"), voiceDir);
        assertTrue(voiceDir.isDirectory());
        File voice = touch(new File(voiceDir, "a.amr"));
        File temp = touch(FileManager.getTempFile(context, "face.jpg"));
        assertEquals(new File(root, "temp/face.jpg"), temp);
        String picture = FileManager.createImagePath(context);
        // Image paths are root/cache_pictures/picture_<digits>.jpg, and the folder already exists
        // once the path has been returned.
        assertTrue(picture, picture.matches(root + "/cache_pictures/picture_\\d+\\.jpg"));
        assertTrue(new File(picture).getParentFile().isDirectory());

        File cached = touch(new File(context.getCacheDir(), "x/y"));
        File own = touch(new File(context.getFilesDir(), "z"));
        File externalCached = touch(new File(context.getExternalCacheDir(), "e"));
        LocalPreferences.saveString(context, BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "yes");

        assertTrue(FileManager.ClearCache(context));
        for (File gone : new File[]{voice, temp, cached, own, externalCached}) {
            assertFalse(gone.getPath(), gone.exists());
        }
        // Clearing deletes the folder's contents but leaves the voice folder in place.
        assertTrue(voiceDir.isDirectory());
        // The key reads back as an empty string rather than the null default, so the preference is
        // overwritten rather than removed.
        assertEquals("", LocalPreferences.getString(context, BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, null));
    }
}
