package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.taltevo.android.cache.provider.CacheDBHelper;

/** One JSON answer per key in a CacheProvider table (the columns every table has: api_key, json). */
public class ApiKeyCache {

    public static String get(Context context, Uri uri, String key) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{CacheDBHelper.JSON},
                CacheDBHelper.API_KEY + " = ?", new String[]{key}, CacheDBHelper._ID + " DESC");
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Replaces what the key held; a null json only removes it. */
    public static void put(Context context, Uri uri, String key, String json) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(uri, CacheDBHelper.API_KEY + " = ?", new String[]{key});
        if (json != null) {
            ContentValues values = new ContentValues();
            values.put(CacheDBHelper.API_KEY, key);
            values.put(CacheDBHelper.JSON, json);
            resolver.insert(uri, values);
        }
    }
}
