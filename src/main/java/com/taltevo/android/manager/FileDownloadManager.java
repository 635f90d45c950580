/*
 * Queues file downloads with the system DownloadManager and tells the user how they end with
 * toasts. download picks a file name, chooses the destination from the extension and records each
 * enqueued id in downloadIds. The receiver registered in the constructor handles
 * ACTION_DOWNLOAD_COMPLETE by passing each recorded id to checkStatus. That method reads the
 * status and, on success, hands the local path to downloadComplete for a toast and a media-scanner
 * broadcast. Each instance owns its receiver, so onDestroy must be called once the instance is no
 * longer needed. The static helpers check whether the downloads provider is installed and enabled,
 * and classify names by extension.
 */
package com.taltevo.android.manager;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.taltevo.android.tools.FileUtils;
import com.taltevo.android.tools.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 使用DownloadManager下载文件，图片、视频存入DCIM。
 */

public class FileDownloadManager {

    /**
     * Ids enqueued by this instance and not yet seen as successful or failed. The receiver removes
     * an id once checkStatus returns it.
     */
    private List<Long> downloadIds = new ArrayList<>();
    private Context context;
    /**
     * Set on the first call to download. Until then downloadIds is empty, so the receiver never
     * reaches checkStatus, which is the only other reader.
     */
    private DownloadManager downloadManager;

    /**
     * Java runs field initialisers before the constructor body, so receiver is already non-null
     * when it is registered here. Each instance registers its own receiver and must be paired with
     * onDestroy.
     */
    public FileDownloadManager(Context context){
        this.context = context;
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void download(String url, String fileName){
        List<String> pathSegments = Uri.parse(url).getPathSegments();
        if(Utils.isNullString(fileName)){
            if(!CollectionUtils.isEmpty(pathSegments)){
                fileName = pathSegments.get(pathSegments.size() - 1);
            } else{
                fileName = "" + System.currentTimeMillis();
            }
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("文件下载");
        request.setDescription("正在下载" + fileName);

        request.setVisibleInDownloadsUi(true);

        request.allowScanningByMediaScanner();// 可以被多媒体扫描到

        /* 设置文件类型 */
        String mimeString = FileUtils.getMimeType(fileName);
        request.setMimeType(mimeString);

        //下载的文件存放在哪里 picture,video将存入图库
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Photos and videos go to DCIM; everything else goes to FileManager.PATH_FILES under
            // Downloads (from API 29 only standard directories may be named here).
            if(isPhotoFile(fileName) || isVideoFile(fileName)){
                // The extension checks lower-case the name first, so "holiday.JPG" goes to DCIM as
                // well.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, fileName);
            } else{
                // For example, "report.pdf" lands in
                // Download/taltevo/Android_JinMao/files/report.pdf. When storage is not mounted,
                // no destination is set and DownloadManager uses its default location.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, FileManager.PATH_FILES + File.separator + fileName);
            }
        }

        // Assigned before enqueue so that checkStatus can query the same service once a completion
        // broadcast arrives.
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        //将当前下载加入到队列
        long downloadId = downloadManager.enqueue(request);
        // Only recorded ids are ever checked, so downloads this instance did not start are ignored
        // by its receiver.
        downloadIds.add(downloadId);
        ToastManager.show(context, "开始下载");
    }

    // 下载完成的广播接收器
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every tracked id is checked, and every finished one is removed, so each end is told
            // once even when several downloads ended before this broadcast.
            List<Long> finishedIds = new ArrayList<>();
            // The download id carried in the intent is not read; instead every recorded id is
            // queried.
            for (Long downloadId : downloadIds) {
                if (downloadId != null && checkStatus(downloadId) != null) {
                    finishedIds.add(downloadId);
                }
            }
            // Removal happens after the loop, because removing from downloadIds inside the
            // for-each would throw ConcurrentModificationException.
            downloadIds.removeAll(finishedIds);
        }
    };

    /**
     * 检查每条下载的 status
     */
    private Long checkStatus(long downloadId) {
        // Returns the id once the download has ended, whether successful or failed. It returns
        // null while the download is paused, pending or running, or when no row is found. The
        // receiver keeps ids that get null and checks them again on the next broadcast.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // moveToFirst is false when DownloadManager no longer knows the id, for example after the
        // user removed it. The method then returns null and the id stays in downloadIds.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // 下载完成
                    String filePath = null;
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
                        String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if(uriString != null){
                            filePath = new File(Uri.parse(uriString).getPath()).getAbsolutePath();
                        }
                    } else {
                        filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    }
                    // The cursor is closed in each returning branch before any UI work, and once
                    // more at the end for the other statuses.
                    c.close();
                    downloadComplete(filePath);
                    return downloadId;
                case DownloadManager.STATUS_FAILED:
                    // 下载失败
                    c.close();
                    ToastManager.show(context, "下载失败");
                    return downloadId;
            }
        }
        c.close();
        return null;
    }

    /**
     * A null or empty path, such as when COLUMN_LOCAL_URI was null, ends here with no toast and no
     * scan.
     */
    private void downloadComplete(String filePath){
        if(TextUtils.isEmpty(filePath))
            return;

        String fileName = FileUtils.getFileName(filePath);
        if (isVideoFile(filePath)) {
            try {
                // "/sdcard/DCIM/clip.mp4" gives "/sdcard/DCIM". A path with no separator makes
                // lastIndexOf return -1, so substring throws and the catch shows the plain file
                // toast instead.
                String fileDir = filePath.substring(0, filePath.lastIndexOf(File.separator));
                ToastManager.showToastLong(context, "视频下载完成，已保存至" + fileDir);
            } catch (Exception e) {
                e.printStackTrace();
                ToastManager.show(context, "文件" + fileName + "下载完成");
            }
        } else {
            ToastManager.show(context, "文件" + fileName + "下载完成");
        }
        //=== 下载完成加入系统多媒体库
        Uri localUri = Uri.parse("file://" + filePath);
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        localIntent.setData(localUri);
        context.sendBroadcast(localIntent);
    }

    /**
     * Call once per instance. A second call throws IllegalArgumentException from
     * unregisterReceiver, since the receiver is then no longer registered.
     */
    public void onDestroy(){
        context.unregisterReceiver(receiver);
    }

    /**
     * Returns true when the package com.android.providers.downloads is installed on API 9 or
     * above; a missing package is printed and gives false. It does not check whether that package
     * is enabled.
     */
    public static boolean hasDownloadManager(Context context){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.android.providers.downloads",    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * Returns true unless the downloads provider is in one of the three disabled states. Otherwise
     * it shows a dialog and returns false at once, without waiting for the user's choice; the
     * context must be able to show an AlertDialog.
     */
    public static boolean isDownloadManagerAvailable(final Context context) {
        int state = context.getPackageManager().getApplicationEnabledSetting(
                "com.android.providers.downloads");
        if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            return true;
        }
        // 系统下载管理器被禁用，提示用户去设置中打开
        new AlertDialog.Builder(context).setTitle("温馨提示")
                .setMessage("系统下载管理器被禁止，需手动打开")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Opens the provider's app details screen. Where that screen cannot be resolved,
                // the general application list is opened instead.
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:com.android.providers.downloads"));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    context.startActivity(intent);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
        return false;
    }

    /**
     * Matches on the ending after lower-casing, so "CLIP.MP4" counts as a video; filePath must be
     * non-null.
     */
    public static boolean isVideoFile(String filePath){
        filePath = filePath.toLowerCase();
        if (filePath.endsWith("mp4") || filePath.endsWith("mpeg4") || filePath.endsWith("3gp"))
            return true;
        return false;
    }

    /**
     * Matches on the ending after lower-casing, so "photo.PNG" counts as an image; filePath must
     * be non-null.
     */
    public static boolean isPhotoFile(String filePath){
        filePath = filePath.toLowerCase();
        if (filePath.endsWith("jpg") || filePath.endsWith("jpeg") || filePath.endsWith("png") || filePath.endsWith("gif"))
            return true;
        return false;
    }
}
