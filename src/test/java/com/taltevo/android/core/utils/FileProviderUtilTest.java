/*
 * Checks that FileProviderUtil.fromFile turns a cache-directory file path into a content Uri of
 * the provider authority asserted below, and returns null for a null File.
 */
package com.taltevo.android.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileProviderUtilTest {

    @Test
    public void fileBecomesContentUriOfTheManifestProvider() {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "photo.jpg");

        Uri uri = FileProviderUtil.fromFile(context, file.getPath());

        assertEquals("content", uri.getScheme());
        assertEquals("com.taltevo.android.fileprovider", uri.getAuthority());
        // The first path segment is the name the provider's paths config gives the cache
        // directory, followed by the file name.
        assertEquals("/cache/photo.jpg", uri.getPath());
        // The cast picks the File overload, since fromFile also takes a String path.
        assertNull(FileProviderUtil.fromFile(context, (File) null));
    }
}
