/*
 * Converts PathConfig objects to and from database rows by column name, with both directions using
 * the same five column names so a written row reads back unchanged.
 */
package com.taltevo.android.browser;

import android.content.ContentValues;
import android.database.Cursor;

/** Reads and writes PathConfig rows of table_path_config. */
public class PathConfigBuilder {
    /**
     * A query projection missing any of these columns makes build throw.
     */
    public static final String[] PROJECTION = {"type", "version", "namespace", "path", "remark"};

    /**
     * Reads the row the cursor currently points at, so the caller must move it first;
     * getColumnIndexOrThrow throws IllegalArgumentException for an absent column.
     */
    public static PathConfig build(Cursor cursor) {
        PathConfig config = new PathConfig();
        config.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        config.version = cursor.getFloat(cursor.getColumnIndexOrThrow("version"));
        config.namespace = cursor.getString(cursor.getColumnIndexOrThrow("namespace"));
        config.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
        config.remark = cursor.getString(cursor.getColumnIndexOrThrow("remark"));
        return config;
    }

    /**
     * Null strings are stored as SQL NULL.
     */
    public static ContentValues toContentValues(PathConfig config) {
        ContentValues values = new ContentValues();
        values.put("type", config.type);
        values.put("version", config.version);
        values.put("namespace", config.namespace);
        values.put("path", config.path);
        values.put("remark", config.remark);
        return values;
    }
}
