package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.xfyun.RouterDTO;

/**
 * The voice assistant's quick-service routers cached in CacheProvider's query_routers table: one row
 * per router type, its code as api_key and the RouterDTO as json.
 */
public class QueryRoutersCache {

    private static final String SELECTION = CacheDBHelper.API_KEY + " = ?";

    /** The router cached under the code, or null. */
    public static RouterDTO get(Context context, int code) {
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.QUERY_ROUTERS_CACHE,
                new String[]{CacheDBHelper.JSON}, SELECTION, new String[]{String.valueOf(code)}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? GsonHelper.fromJson(cursor.getString(0), RouterDTO.class) : null;
        } finally {
            cursor.close();
        }
    }

    public static void update(Context context, int code, RouterDTO router) {
        context.getContentResolver().delete(CacheProvider.CacheUri.QUERY_ROUTERS_CACHE, SELECTION,
                new String[]{String.valueOf(code)});
        ContentValues values = new ContentValues();
        values.put(CacheDBHelper.API_KEY, String.valueOf(code));
        values.put(CacheDBHelper.JSON, GsonHelper.toJson(router));
        context.getContentResolver().insert(CacheProvider.CacheUri.QUERY_ROUTERS_CACHE, values);
    }
}
