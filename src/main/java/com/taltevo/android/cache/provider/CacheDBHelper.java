package com.taltevo.android.cache.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cache database behind {@link CacheProvider}: one table for each of the provider's URIs.
 * Every table keeps its rows per user (login_account) and stamps them with table_version. A cached
 * entry is stored under the key of the request that fetched it (api_key) as its JSON; the path
 * table keeps the columns of a path config.
 */
public class CacheDBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "cache.db";
    /** The same version CacheProvider stamps into table_version. */
    public static final int DATABASE_VERSION = 103;

    public static final String _ID = "_id";
    public static final String LOGIN_ACCOUNT = "login_account";
    public static final String TABLE_VERSION = "table_version";
    public static final String API_KEY = "api_key";
    public static final String JSON = "json";

    static final String[] TABLES = {
            "table_neighbor_group", "table_draft", "table_group_manager_apply", "table_group_member_apply",
            "table_base_message", "table_conversation_message", "table_session_store", "table_message_snapshot",
            "table_assist_info", "table_post_cache", "table_launchpad_layout", "table_standard_launchpad_layout",
            "table_launchpad_items", "table_banners", "table_standard_banners", "table_path_config",
            "table_qrcode", "table_contact", "table_topic_query_filter", "table_topic_send_scope",
            "table_bulletin_filter_cache", "table_activity", "table_wifi_setting_list_cache", "table_news_cache",
            "table_aclink_log", "table_activity_category", "table_service_alliance", "table_apartment",
            "table_approval", "table_group_members", "table_promotion_entities", "table_map",
            "table_punch_month_status", "table_punch_day_status", "table_organization", "table_scene_contact_v2",
            "table_workflow_search", "table_enterprise", "table_launchpad_oppush", "table_launchpad_apps",
            "table_communities", "table_address", "table_launchpad_more_action", "table_community_biz",
            "table_launchpad_app_category", "table_auth_community", "table_auth_building", "table_standard_bulletins",
            "table_bulletin_cache", "table_account_organization", "table_resource_reserve_card_ext_cache",
            "table_service_alliance_ext_cache", "table_flow_cases_cache", "table_query_routers_cache"
    };

    /** The columns of a path config (browser.PathConfigBuilder) in table_path_config. */
    private static final String PATH_CONFIG_COLUMNS = ", type INTEGER, version REAL, namespace TEXT, path TEXT, remark TEXT";

    private static CacheDBHelper sInstance;

    public static synchronized CacheDBHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CacheDBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public static synchronized void destroyInstance() {
        if (sInstance != null) {
            sInstance.close();
            sInstance = null;
        }
    }

    private CacheDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + LOGIN_ACCOUNT + " INTEGER NOT NULL DEFAULT 0, " + TABLE_VERSION + " INTEGER, "
                    + API_KEY + " TEXT, " + JSON + " TEXT"
                    + ("table_path_config".equals(table) ? PATH_CONFIG_COLUMNS : "") + ")");
        }
    }

    /** It is a cache: an older schema is dropped and built again. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }
}
