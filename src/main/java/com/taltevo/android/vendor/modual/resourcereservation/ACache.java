/*
 * Keeps strings on disk as UTF-8 files in an ACache folder under the app's cache directory. Each
 * key gets its own file, named after the key's hashCode. get hands out one shared instance and
 * rebuilds it when the cache directory path differs from the one it holds. put, getAsString and
 * remove all synchronize on that instance.
 */
package com.taltevo.android.vendor.modual.resourcereservation;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A small disk cache of strings: one file per key under the app's cache directory.
 */
public class ACache {

    private static ACache sInstance;

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
        if (sInstance == null || !sInstance.mDir.equals(dir)) {
            sInstance = new ACache(dir);
        }
        return sInstance;
    }

    private File file(String key) {
        // For example, the key "abc" becomes the file "96354", its String.hashCode. A negative
        // hash gives a name such as "-5".
        return new File(mDir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        // Recreates the folder in case the cache directory was cleared after this instance was
        // built.
        mDir.mkdirs();
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The value kept under key, or null when there is none. */
    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            // The buffer is sized from the file length at open. The loop reads until the buffer is
            // full or the stream ends, and only the n bytes actually read are decoded.
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(data, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read failure gives null, the same answer as a missing key.
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        // Gives false when no file exists for the key or when it cannot be deleted.
        return file(key).delete();
    }
}
