package com.taltevo.android.cache;

import com.taltevo.android.cache.provider.CacheDBHelper;

/**
 * The forum posts cached in CacheProvider's post table: each row holds one post's JSON under the
 * key of the request that loaded it (api_key).
 */
public class PostCache {

    public static final String[] PROJECTION = {
            CacheDBHelper._ID, CacheDBHelper.API_KEY, CacheDBHelper.JSON
    };
}
