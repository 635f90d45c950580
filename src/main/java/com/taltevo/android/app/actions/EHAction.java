/*
 * Holds string constants used as intent action names, each a fixed dotted string under one shared
 * package-style root. The class has no state or methods; senders and receivers of these broadcasts
 * refer to the same constant so that their action strings match exactly.
 */
package com.taltevo.android.app.actions;

/**
 * <p>EHAction.class</p>
 * 本地广播
 */
public class EHAction {

    /**
     * Intent filters match the action string exactly, so changing a value here disconnects every
     * sender from every receiver that still uses the old text. Values must also stay distinct,
     * since two constants with one value would reach each other's receivers.
     */
    public static final String EH_LOCAL_ACTION_DATA_SYNC = "com.taltevo.android.jinmao.localaction.data_sync";
    /**
     * These are compile-time constant strings, so code that refers to them inlines the value;
     * after editing one, rebuild every module that uses it.
     */
    public static final String EH_LOCAL_ACTION_QRCODE_SERVICE = "com.taltevo.android.jinmao.localaction.qrcode_service";

    public static final String EH_LOCAL_ACTION_CHECK_BARCODE_SERVICE = "com.taltevo.android.jinmao.localaction.check_barcode_service";
    public static final String EH_LOCAL_ACTION_JOIN_GROUP_BY_QRCODE = "com.taltevo.android.jinmao.localaction.join_group_by_qrcode";
    /**
     * The value ends in wx_share_callback rather than the constant's own suffix, so search by
     * value as well as by name when tracing its receivers.
     */
    public static final String EH_LOCAL_ACTION_WX_CALLBACK = "com.taltevo.android.jinmao.localaction.wx_share_callback";
    public static final String EH_LOCAL_ACTION_WX_SHARE = "com.taltevo.android.jinmao.localaction.wx_share";

    /**
     * From here on most constants carry a short description. The choose-finish and upload-finish
     * values below, and the last constant, leave out the localaction segment the rest share, so a
     * receiver must register their exact strings rather than assume the common pattern.
     */
    public static final String EH_LOCAL_ACTION_VERSION_CHECKER = "com.taltevo.android.jinmao.localaction.version_checker";
    /**
     * 离线应用升级
     */
    public static final String EH_LOCAL_ACTION_OFFLINE_APPS_UPGRADE = "com.taltevo.android.jinmao.localaction.offline_apps_upgrade";
    /**
     * 获取用户信息
     */
    public static final String EH_LOCAL_ACTION_GET_USER_INFO = "com.taltevo.android.jinmao.localaction.get_user_info";
    /**
     * webview menu click
     */
    public static final String EH_LOCAL_ACTION_WEBVIEW_MENU_CLICK = "com.taltevo.android.jinmao.localaction.webview_menu_click";
    /**
     * 同步群成员
     */
    public static final String EH_LOCAL_ACTION_SYNC_GROUP_MEMBERS = "com.taltevo.android.jinmao.localaction.sync_group_members";
    /**
     * 图片选择完成通知
     */
    public static final String EH_LOCAL_ACTION_CHOOSE_FINISH_NOTIFIER = "com.taltevo.android.jinmao.choose.finish";
    /**
     * 上传完成通知
     */
    public static final String EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER = "com.taltevo.android.jinmao.upload.finish";
    /**
     * 签到活动
     */
    public static final String EH_LOCAL_ACTION_CHECK_IN_ACTIVITY = "com.taltevo.android.jinmao.localaction.check_in_activity";
    /**
     * 取消报名活动
     */
    public static final String EH_LOCAL_ACTION_CANCEL_SIGN_UP_ACTIVITY = "com.taltevo.android.jinmao.localaction.cancel_sign_up_activity";
    /**
     * 同步活动
     */
    public static final String EH_LOCAL_ACTION_SYNC_ACTIVITY = "com.taltevo.android.jinmao.localaction.sync_activity";
    /**
     * webview back pressed
     */
    public static final String EH_LOCAL_ACTION_WEBVIEW_BACK_PRESSED = "com.taltevo.android.jinmao.localaction.webview_back_pressed";
    /**
     * 考勤-自动考勤
     */
    public static final String EH_LOCAL_ACTION_AUTOMATIC_PUNCH = "com.taltevo.android.jinmao.localaction.automatic_punch";
    /**
     * 数据统计
     */
    public static final String EH_LOCAL_ACTION_STATISTICS = "com.taltevo.android.jinmao.localaction.statistics";

    /**
     * 业务预处理
     */
    public static final String EH_LOCAL_ACTION_BIZ_PRE_PROCESS = "com.taltevo.android.jinmao.localaction.biz_preprocess";

    /**
     * 分享成功通知
     */
    public static final String EH_LOCAL_ACTION_SHARE_NOTIFY = "com.taltevo.android.jinmao.localaction.share_notify";

    /**
     * beacon
     */
    public static final String EH_BEACON_ACTION = "com.taltevo.android.jinmao.beacon.action";

}
