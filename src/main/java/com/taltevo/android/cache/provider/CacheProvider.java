/*
 * Serves many local SQLite cache tables through one content provider, mapping each URI to a table
 * through the static sItems list and sUriMatcher. Every read, write and delete is limited to the
 * current account: appendUser adds a login_account filter to each selection, and each insert or
 * update stamps login_account and table_version into the values. Writes run in a database
 * transaction and notify observers of the URI when something changed. The call entry point with
 * FUNCTION_CACHE runs deleteTHENbulkInsert, which replaces a set of rows in a single transaction.
 */
package com.taltevo.android.cache.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.preferences.LocalPreferences;

import java.util.ArrayList;

public class CacheProvider extends ContentProvider {

    /**
     * Method name that call() accepts; any other name is passed to the superclass call().
     */
    public static final String FUNCTION_CACHE = "function_cache";

    /**
     * Set once in onCreate and used by every query and write method, so none of them can run
     * before onCreate.
     */
    private CacheDBHelper cacheDBHelper;

    /**
     * Shared by all instances and filled once in the static block; an item's index i in this list
     * sets its match codes, 2i for the table and 2i+1 for a single row.
     */
    private static final ArrayList<ProviderItem> sItems = new ArrayList<ProviderItem>();

    private static final String URI_HEAD = "content://com.taltevo.android.jinmao.phoenix.cacheprovider/";

    private static final UriMatcher sUriMatcher;

    public static interface CacheUri {
        /**
         * Each path is a single segment; registration uses getLastPathSegment, which is also the
         * suffix of the MIME type, so a path with several segments would register only its last
         * one.
         */
        Uri CONTENT_USER_URI = Uri.parse(URI_HEAD + "user");
        Uri CONTENT_NGROUP = Uri.parse(URI_HEAD + "neighbor_group");
        Uri CONTENT_DRAFT = Uri.parse(URI_HEAD + "draft");
        Uri BASE_MESSAGE = Uri.parse(URI_HEAD + "base_message");
        Uri CONVERSATION_MESSAGE = Uri.parse(URI_HEAD + "conversation_message");
        Uri SESSION_STORE = Uri.parse(URI_HEAD + "session_store");
        Uri MESSAGE_SNAPSHOT = Uri.parse(URI_HEAD + "message_snapshot");
        Uri ASSIST_INFO = Uri.parse(URI_HEAD + "assist_info");
        Uri CONTENT_POST = Uri.parse(URI_HEAD + "post");
        Uri CONTENT_GROUP_MANAGER_APPLY = Uri.parse(URI_HEAD + "group_manager_apply");
        Uri CONTENT_GROUP_MEMBER_APPLY = Uri.parse(URI_HEAD + "group_member_apply");
        Uri CONTENT_LAUNCHPAD_LAYOUT = Uri.parse(URI_HEAD + "launchpad_layout");
        Uri CONTENT_STANDARD_LAUNCHPAD_LAYOUT = Uri.parse(URI_HEAD + "standard_launchpad_layout");
        Uri CONTENT_LAUNCHPAD_ITEMS = Uri.parse(URI_HEAD + "launchpad_items");
        Uri CONTENT_BANNER = Uri.parse(URI_HEAD + "banner");
        Uri CONTENT_STANDARD_BANNER = Uri.parse(URI_HEAD + "standard_banner");
        Uri PATH_REFERENCE = Uri.parse(URI_HEAD + "path_reference");
        Uri QRCODE = Uri.parse(URI_HEAD + "qrcode");
        Uri CONTACT = Uri.parse(URI_HEAD + "contact");

        //话题过滤条件的缓存
        Uri CONTENT_TOPIC_QUERY_FILTER = Uri.parse(URI_HEAD + "topic_query_filter");
        //话题发送范围的缓存
        Uri CONTENT_TOPIC_SEND_SCOPE = Uri.parse(URI_HEAD + "topic_send_scope");

        //公告 过滤条件的缓存
        Uri CONTENT_BULLETIN_FILTER_CACHE = Uri.parse(URI_HEAD + "bulletin_filter_cache");

        Uri ACTIVITY = Uri.parse(URI_HEAD + "activity");

        Uri CONTENT_WIFI_SETTING_LIST_CACHE = Uri.parse(URI_HEAD + "wifi_setting_list_cache");

        Uri CONTENT_NEWS_CACHE = Uri.parse(URI_HEAD + "news_cache");

        Uri ACLINK_LOG_CACHE = Uri.parse(URI_HEAD + "aclink_log_cache");

        Uri ACTIVITY_CATEGORY_CACHE = Uri.parse(URI_HEAD + "activity_category_cache");

        Uri SERVICE_ALLIANCE_CACHE = Uri.parse(URI_HEAD + "service_alliance_cache");

        Uri APARTMENT_CACHE = Uri.parse(URI_HEAD + "apartment_cache");

        Uri APPROVAL_CACHE = Uri.parse(URI_HEAD + "approval_cache");

        Uri GROUP_MEMBERS_CACHE = Uri.parse(URI_HEAD + "group_members");

        Uri PROMOTION_ENTITIES_CACHE = Uri.parse(URI_HEAD + "promotion_entities_cache");

        Uri COMMUNITY_MAP_CACHE = Uri.parse(URI_HEAD + "community_map_cache");

        Uri PUNCH_MONTH_STATUS_CACHE = Uri.parse(URI_HEAD + "punch_month_status_cache");

        Uri PUNCH_DAY_STATUS_CACHE = Uri.parse(URI_HEAD + "punch_day_status_cache");

        Uri WORKFLOW_SEAERCH = Uri.parse(URI_HEAD + "workflow_search");

        Uri ORGANIZATION_CACHE = Uri.parse(URI_HEAD + "organization");
        Uri SCENCE_CONTACT_V2_CACHE = Uri.parse(URI_HEAD + "scene_contact_v2");
        Uri ENTERPRISE_DETAIL_CACHE = Uri.parse(URI_HEAD + "enterprise_detail_cache");
        Uri LAUNCHPAD_OPPUSH_CACHE = Uri.parse(URI_HEAD + "launchpad_oppush");

        Uri LAUNCHPAD_APPS_CACHE = Uri.parse(URI_HEAD + "launchpad_apps");

        Uri LAUNCHPAD_APP_CATEGORY_CACHE = Uri.parse(URI_HEAD + "launchpad_app_category_cache");

        Uri COMMUNITY = Uri.parse(URI_HEAD + "community");

        Uri ADDRESS = Uri.parse(URI_HEAD + "address");

        Uri LAUNCHPAD_MORE_ACTION = Uri.parse(URI_HEAD + "launchpad_more_action");

        Uri COMMUNITY_BIZ = Uri.parse(URI_HEAD + "community_biz");

        Uri AUTH_COMMUNITY_CACHE = Uri.parse(URI_HEAD + "auth_community_cache");

        Uri AUTH_BUILDING_CACHE = Uri.parse(URI_HEAD + "auth_building_cache");

        Uri STANDARD_BULLETINS_CACHE = Uri.parse(URI_HEAD + "standard_bulletins_cache");
        Uri BULLETIN_CACHE = Uri.parse(URI_HEAD + "bulletin_cache");

        Uri ACCOUNT_ORGANIZATION_CACHE = Uri.parse(URI_HEAD + "account_organization");

        Uri RESOURCE_RESERVE_CARD_EXT_CACHE = Uri.parse(URI_HEAD + "resource_reserve_card_ext_cache");

        Uri SERVICE_ALLIANCE_EXT_CACHE = Uri.parse(URI_HEAD + "service_alliance_ext_cache");

        Uri FLOWCASE_CACHE = Uri.parse(URI_HEAD + "flow_case_cache");
        Uri QUERY_ROUTERS_CACHE = Uri.parse(URI_HEAD + "query_routers_cache");
    }

    /**
     * Pairs a content URI with the SQLite table it reads and writes; a table is reachable only
     * through a URI added to sItems.
     */
    private static class ProviderItem {
        String tableName;
        Uri uri;
        public ProviderItem(Uri uri, String tableName) {
            this.tableName = tableName;
            this.uri = uri;
        }
        /**
         * The type is always a dir type built from the last path segment, for example
         * "vnd.android.cursor.dir/vnd.taltevo.phenix.draft". Single-row URIs get the same type.
         */
        public String getMimeType() {
            return "vnd.android.cursor.dir/vnd.taltevo.phenix." + uri.getLastPathSegment();
        }

    }

    static {

        // Appending new entries at the end leaves the match codes of existing entries unchanged,
        // because codes are computed from list positions.
        sItems.add(new ProviderItem(CacheUri.CONTENT_NGROUP, "table_neighbor_group"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_DRAFT, "table_draft"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_GROUP_MANAGER_APPLY, "table_group_manager_apply"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_GROUP_MEMBER_APPLY, "table_group_member_apply"));

        sItems.add(new ProviderItem(CacheUri.BASE_MESSAGE, "table_base_message"));
        sItems.add(new ProviderItem(CacheUri.CONVERSATION_MESSAGE, "table_conversation_message"));
        sItems.add(new ProviderItem(CacheUri.SESSION_STORE, "table_session_store"));
        sItems.add(new ProviderItem(CacheUri.MESSAGE_SNAPSHOT, "table_message_snapshot"));
        sItems.add(new ProviderItem(CacheUri.ASSIST_INFO, "table_assist_info"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_POST, "table_post_cache"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_LAUNCHPAD_LAYOUT, "table_launchpad_layout"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, "table_standard_launchpad_layout"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_LAUNCHPAD_ITEMS, "table_launchpad_items"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_BANNER, "table_banners"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_STANDARD_BANNER, "table_standard_banners"));
        sItems.add(new ProviderItem(CacheUri.PATH_REFERENCE, "table_path_config"));
        sItems.add(new ProviderItem(CacheUri.QRCODE, "table_qrcode"));
        sItems.add(new ProviderItem(CacheUri.CONTACT, "table_contact"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_TOPIC_QUERY_FILTER, "table_topic_query_filter"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_TOPIC_SEND_SCOPE, "table_topic_send_scope"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_BULLETIN_FILTER_CACHE, "table_bulletin_filter_cache"));
        sItems.add(new ProviderItem(CacheUri.ACTIVITY, "table_activity"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE, "table_wifi_setting_list_cache"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_NEWS_CACHE, "table_news_cache"));
        sItems.add(new ProviderItem(CacheUri.ACLINK_LOG_CACHE, "table_aclink_log"));
        sItems.add(new ProviderItem(CacheUri.ACTIVITY_CATEGORY_CACHE, "table_activity_category"));
        sItems.add(new ProviderItem(CacheUri.SERVICE_ALLIANCE_CACHE, "table_service_alliance"));
        sItems.add(new ProviderItem(CacheUri.APARTMENT_CACHE, "table_apartment"));
        sItems.add(new ProviderItem(CacheUri.APPROVAL_CACHE, "table_approval"));
        sItems.add(new ProviderItem(CacheUri.GROUP_MEMBERS_CACHE, "table_group_members"));
        sItems.add(new ProviderItem(CacheUri.PROMOTION_ENTITIES_CACHE, "table_promotion_entities"));
        sItems.add(new ProviderItem(CacheUri.COMMUNITY_MAP_CACHE, "table_map"));
        sItems.add(new ProviderItem(CacheUri.PUNCH_MONTH_STATUS_CACHE, "table_punch_month_status"));
        sItems.add(new ProviderItem(CacheUri.PUNCH_DAY_STATUS_CACHE, "table_punch_day_status"));
        sItems.add(new ProviderItem(CacheUri.ORGANIZATION_CACHE, "table_organization"));
        sItems.add(new ProviderItem(CacheUri.SCENCE_CONTACT_V2_CACHE, "table_scene_contact_v2"));
        sItems.add(new ProviderItem(CacheUri.WORKFLOW_SEAERCH, "table_workflow_search"));
        sItems.add(new ProviderItem(CacheUri.ENTERPRISE_DETAIL_CACHE, "table_enterprise"));
        sItems.add(new ProviderItem(CacheUri.LAUNCHPAD_OPPUSH_CACHE, "table_launchpad_oppush"));

        sItems.add(new ProviderItem(CacheUri.LAUNCHPAD_APPS_CACHE, "table_launchpad_apps"));
        sItems.add(new ProviderItem(CacheUri.COMMUNITY, "table_communities"));
        sItems.add(new ProviderItem(CacheUri.ADDRESS, "table_address"));

        sItems.add(new ProviderItem(CacheUri.LAUNCHPAD_MORE_ACTION, "table_launchpad_more_action"));

        sItems.add(new ProviderItem(CacheUri.COMMUNITY_BIZ, "table_community_biz"));

        sItems.add(new ProviderItem(CacheUri.LAUNCHPAD_APP_CATEGORY_CACHE, "table_launchpad_app_category"));

        sItems.add(new ProviderItem(CacheUri.AUTH_COMMUNITY_CACHE, "table_auth_community"));
        sItems.add(new ProviderItem(CacheUri.AUTH_BUILDING_CACHE, "table_auth_building"));

        sItems.add(new ProviderItem(CacheUri.STANDARD_BULLETINS_CACHE, "table_standard_bulletins"));
        sItems.add(new ProviderItem(CacheUri.BULLETIN_CACHE, "table_bulletin_cache"));

        sItems.add(new ProviderItem(CacheUri.ACCOUNT_ORGANIZATION_CACHE, "table_account_organization"));

        sItems.add(new ProviderItem(CacheUri.RESOURCE_RESERVE_CARD_EXT_CACHE, "table_resource_reserve_card_ext_cache"));
        sItems.add(new ProviderItem(CacheUri.SERVICE_ALLIANCE_EXT_CACHE, "table_service_alliance_ext_cache"));

        sItems.add(new ProviderItem(CacheUri.FLOWCASE_CACHE, "table_flow_cases_cache"));

        sItems.add(new ProviderItem(CacheUri.QUERY_ROUTERS_CACHE, "table_query_routers_cache"));
        // NO_MATCH makes match() return -1 for unregistered URIs, which getType, getTableName and
        // getUri reject with result < 0.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // 注册URI: 偶数为整表, 奇数为单行(/#)
        int size = sItems.size();
        // Example: index 0 registers "neighbor_group" as 0 and "neighbor_group/#" as 1, and index
        // 1 registers "draft" as 2 and "draft/#" as 3; dividing a code by 2 gives back the index,
        // so 3 / 2 = 1 is draft.
        for (int i = 0; i < size; i++) {
            ProviderItem item = sItems.get(i);
            sUriMatcher.addURI(item.uri.getAuthority(),
                    item.uri.getLastPathSegment(), i * 2);
            sUriMatcher.addURI(item.uri.getAuthority(),
                    item.uri.getLastPathSegment() + "/#", i * 2 + 1);
        }
    }

    /**
     * (non-Javadoc)
     *
     * @see android.content.ContentProvider#onCreate()
     */
    @Override
    public boolean onCreate() {
        // Returning true reports a successful start; the helper comes from a shared getInstance
        // call, not a new object per provider.
        cacheDBHelper = CacheDBHelper.getInstance(getContext());
        return true;
    }

    private void notifyUriChange(Uri uri) {
        // A null observer means no observer is left out of the notification.
        getContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * (non-Javadoc)
     *
     * @see android.content.ContentProvider#getType(Uri)
     */
    @Override
    public String getType(Uri uri) {
        // Both ".../draft" and ".../draft/7" give code 2 or 3, which leads to the same item and so
        // the same type.
        int result = sUriMatcher.match(uri);
        if (result < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        return sItems.get(result / 2).getMimeType();
    }

    /**
     * (non-Javadoc)
     *
     * @see android.content.ContentProvider#query(Uri, String[], String,
     * String[], String)
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // getTableName throws IllegalArgumentException for an unregistered URI before the match
        // code is tested below.
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        int matchCode = sUriMatcher.match(uri);
        builder.setTables(getTableName(uri));

        // An odd code is a single-row URI; its path segments are, for example, ["draft", "7"], so
        // get(1) is the row id.
        if (matchCode % 2 != 0) {
            // SQLiteQueryBuilder combines this where part with the caller's selection using AND,
            // so the row id limits the result further.
            builder.appendWhere("_id=" + uri.getPathSegments().get(1));
        }

        // The "limit" query parameter goes straight to SQL LIMIT and is null when absent, giving
        // no limit; group by and having are always null.
        Cursor cursor = builder.query(db, projection, appendUser(selection),
                selectionArgs, null, null, sortOrder, uri.getQueryParameter("limit"));
        return cursor;
    }

    /**
     * Synchronized on the provider, the same lock used by insert, update and deleteTHENbulkInsert.
     */
    @Override
    public synchronized int delete(Uri uri, String selection,
                                   String[] selectionArgs) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        int count = 0;
        try {

            db.beginTransaction();
            String tableName = getTableName(uri);
            int matchCode = sUriMatcher.match(uri);

            // Example: ".../draft/7" with selection "type=2" becomes "_id=7 AND (type=2)"; the
            // brackets keep an OR in the caller's selection from going around the id.
            if (matchCode % 2 != 0) {
                String rowID = uri.getPathSegments().get(1);
                selection = "_id=" + rowID
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
            }

            // With no selection, "1" matches every row, but appendUser still adds the account
            // filter, so only the current account's rows are removed.
            if (null == selection) {
                selection = "1";
            }

            count = db.delete(tableName,
                    appendUser(selection), selectionArgs);
            db.setTransactionSuccessful();

            // Observers are notified only when at least one row was deleted.
            if (count > 0) {
                notifyUriChange(uri);
            }
        } finally {
            // endTransaction commits if setTransactionSuccessful ran and rolls back otherwise, for
            // example when db.delete throws.
            db.endTransaction();
        }
        return count;
    }

    /**
     * Not synchronized, unlike delete, insert and update; all rows of the batch go into one
     * transaction.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        if (db == null) {
            throw new IllegalStateException("Couldn't open database for " + uri);
        }

        String tableName = getTableName(uri);

        db.beginTransaction();
        // The uid is read once, so every row of the batch is stamped with the same account even if
        // the login changes during the loop.
        long uid = LocalPreferences.getUid(getContext());
        int count = 0;
        try {
            for (int i = 0, len = values.length; i < len; i++) {
                // Null entries in the array are skipped and are not stamped or inserted.
                if (values[i] == null) {
                    continue;
                }
                //多用户,缓存隔离
                values[i].put("login_account", uid);
                // These two puts change the caller's ContentValues objects and replace any
                // login_account or table_version the caller set.
                values[i].put("table_version", CacheDBHelper.DATABASE_VERSION);
                db.insert(tableName, null, values[i]);

            }
            db.setTransactionSuccessful();
            // The returned count is the length of the array passed in and does not depend on the
            // results of db.insert.
            count = values.length;

            if (count > 0) {
                notifyUriChange(uri);
            }
        } finally {
            db.endTransaction();
        }
        return count;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Extras carry the arguments under the keys "uri", "selection", "selectionArgs" and
        // "contentValues"; this path always returns null.
        if (FUNCTION_CACHE.equals(method)) {
            Uri uri = extras.getParcelable("uri");
            String selection = extras.getString("selection");
            String[] selectionArgs = extras.getStringArray("selectionArgs");
            ContentValues[] contentValues = (ContentValues[]) extras.getParcelableArray("contentValues");

            // Runs under the same lock and transaction rules as the other writes, so the delete
            // and the inserts take effect together or not at all.
            deleteTHENbulkInsert(uri, selection, selectionArgs, contentValues);
            return null;
        }
        return super.call(method, arg, extras);
    }

    /**
     * 先删除后插入,在同一事务中完成
     * {@link CacheProvider#bulkInsert(Uri, ContentValues[])}
     * {@link CacheProvider#delete(Uri, String, String[])}
     */
    public void deleteTHENbulkInsert(Uri uri, String selection,
                                     String[] selectionArgs, ContentValues[] values) {
        // Locks the same monitor as the synchronized delete, insert and update methods, so none of
        // them can interleave with this replace.
        synchronized (this) {
            SQLiteDatabase db = cacheDBHelper.getWritableDatabase();

            if (db == null) {
                throw new IllegalStateException(
                        "Couldn't open db for " + uri);
            }

            int count = 0;
            String tableName = getTableName(uri);
            // Read once for all inserted rows; appendUser reads the uid again for the delete
            // filter.
            long uid = LocalPreferences.getUid(getContext());
            try {
                db.beginTransaction();

                int matchCode = sUriMatcher.match(uri);

                if (matchCode % 2 != 0) {
                    String rowID = uri.getPathSegments().get(1);
                    selection = "_id=" + rowID
                            + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
                }

                if (null == selection) {
                    selection = "1";
                }

                // Example: uid 42 with selection "type=2" and no row id deletes "login_account=42
                // AND (type=2)", then inserts each non-null value stamped with login_account 42.
                count = db.delete(tableName, appendUser(selection), selectionArgs);
                for (int i = 0, size = values.length; i < size; i++) {
                    if (values[i] == null) {
                        continue;
                    }
                    //多用户,缓存隔离
                    values[i].put("login_account", uid);
                    values[i].put("table_version", CacheDBHelper.DATABASE_VERSION);
                    db.insert(tableName, null, values[i]);
                }
                db.setTransactionSuccessful();

                // Observers are notified if rows were deleted or the values array was not empty,
                // even if every entry in it was null.
                if (count + values.length > 0) {
                    notifyUriChange(uri);
                }
            } finally {
                // If any step throws before setTransactionSuccessful, the rollback also restores
                // the rows deleted above.
                db.endTransaction();
            }
        }

    }

    /**
     * (non-Javadoc)
     *
     * @see android.content.ContentProvider#insert(Uri, ContentValues)
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // Synchronized like delete and update; a single insert still runs inside its own
        // transaction.
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            Uri newUri = null;
            String tableName = getTableName(uri);
            // The caller's values are changed: any login_account or table_version already in them
            // is replaced.
            values.put("login_account", LocalPreferences.getUid(getContext()));
            values.put("table_version", CacheDBHelper.DATABASE_VERSION);
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, which the check
            // below turns into a null result.
            long rowId = db.insert(tableName, null, values);
            db.setTransactionSuccessful();

            if (rowId > -1) {
                // getUri gives the registered table URI, so an insert through ".../draft/7" that
                // gets new row 12 returns ".../draft/12", not ".../draft/7/12".
                newUri = ContentUris.withAppendedId(getUri(uri), rowId);
                // The new row's URI is notified instead of the table URI; an observer on the table
                // URI receives it only if it registered for descendants.
                notifyUriChange(newUri);
                return newUri;
            } else {
                return null;
            }
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The single-row id and the account filter are both added to the caller's where before the
     * update, so rows of other accounts are never changed.
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String where,
                                   String[] whereArgs) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        int count;
        try {
            db.beginTransaction();
            String table = getTableName(uri);
            int matchCode = sUriMatcher.match(uri);

            if (matchCode % 2 != 0) {
                String rowID = uri.getPathSegments().get(1);
                where = "_id=" + rowID
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : "");
            }

            where = appendUser(where);
            //多用户,缓存隔离
            values.put("login_account", LocalPreferences.getUid(getContext()));
            // As in insert, the caller's values are stamped, so an update also rewrites
            // login_account and table_version on every matched row.
            values.put("table_version", CacheDBHelper.DATABASE_VERSION);

            // Row id and uid are written into the SQL as literals, so whereArgs bind only the
            // placeholders in the caller's own where.
            count = db.update(table, values, where, whereArgs);
            if (count > 0) {
                notifyUriChange(uri);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * Builds the account filter for every query, delete and update. Example: uid 42 with selection
     * "type=2" gives "login_account=42 AND (type=2)"; a null or empty selection gives just
     * "login_account=42". The brackets keep an OR in the selection from escaping the account
     * filter.
     */
    private String appendUser(String selection) {
        StringBuilder where = new StringBuilder();
        where.append("login_account");
        where.append('=');
        where.append(LocalPreferences.getUid(getContext()));
        if (selection != null && selection.length() > 0) {
            where.append(" AND ");
            where.append('(');
            where.append(selection);
            where.append(')');
        }
        return where.toString();
    }

    /**
     * Halving the match code maps both the table URI and its single-row form to the same sItems
     * entry; an unregistered URI throws.
     */
    private String getTableName(Uri uri) {
        int result = sUriMatcher.match(uri);
        if (result < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        return sItems.get(result / 2).tableName;
    }

    /**
     * Returns the registered table URI without any row id, which insert uses as the base for the
     * new row's URI.
     */
    private Uri getUri(Uri uri) {
        int result = sUriMatcher.match(uri);
        if (result < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        return sItems.get(result / 2).uri;
    }
}
