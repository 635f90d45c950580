/*
 * Drives FileDownloadManager against Robolectric's shadow DownloadManager. Each download() call
 * queues one request, and the test reads back that request's description, MIME type and
 * destination. finish() sets a request's status and sends the completion broadcast, so the
 * manager's receiver reports each outcome as a toast. The tests pin four things: every ended
 * download is told once, even when several end before a single broadcast; a download that is still
 * running is told nothing; a successful file is handed to the media scanner; and a user-disabled
 * download provider leads to a dialog that opens that provider's settings page.
 */
package com.taltevo.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The status is set before the broadcast because the manager reads it when the broadcast
     * arrives. The intent carries no download id, so these tests pass only if the manager finds
     * ended downloads by their status. Idling the main looper runs the receiver before the caller
     * asserts.
     */
    private void finish(ShadowDownloadManager downloads, long id, int status) {
        shadowOf(downloads.getRequest(id)).setStatus(status);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadsAreQueuedAndEachEndIsToldOnce() {
        // The destinations asserted below are on external storage, so the storage is reported as
        // mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileDownloadManager manager = new FileDownloadManager(app);
        // The destination follows the file type: report.pdf goes under
        // Download/taltevo/Android_JinMao/files and clip.mp4 under DCIM. A null second argument
        // and an empty one behave alike here.
        manager.download("http://localhost:8090/docs/report.pdf", null);
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        manager.download("http://localhost:8090/v/clip.mp4", "");
        manager.download("http://localhost:8090/broken.png", null);

        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(DownloadManager.class));
        // Three calls give three requests, with shadow ids 0, 1 and 2 in call order. finish()
        // picks requests by these ids.
        assertEquals(3, downloads.getRequestCount());
        DownloadManager.Request pdf = downloads.getRequest(0);
        // The description is built from the file name taken from the URL, and the MIME type from
        // its extension.
        assertEquals("正在下载report.pdf", shadowOf(pdf).getDescription().toString());
        assertEquals("application/pdf", shadowOf(pdf).getMimeType().toString());
        String pdfPath = shadowOf(pdf).getDestination().getPath();
        assertTrue(pdfPath, pdfPath.endsWith("/Download/taltevo/Android_JinMao/files/report.pdf"));
        String clipPath = shadowOf(downloads.getRequest(1)).getDestination().getPath();
        assertTrue(clipPath, clipPath.endsWith("/DCIM/clip.mp4"));

        // The pdf is done while the clip still runs: the pdf is told once, the clip when it is done.
        shadowOf(downloads.getRequest(1)).setStatus(DownloadManager.STATUS_RUNNING);
        // Both other requests are marked running before the pdf's broadcast. That broadcast must
        // therefore produce only the pdf's toast, not one for every queued request.
        shadowOf(downloads.getRequest(2)).setStatus(DownloadManager.STATUS_RUNNING);
        finish(downloads, 0, DownloadManager.STATUS_SUCCESSFUL);
        assertEquals("文件report.pdf下载完成", ShadowToast.getTextOfLatestToast());
        List<Intent> scans = shadowOf(app).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scans.get(scans.size() - 1).getAction());
        assertEquals("file://" + pdfPath, scans.get(scans.size() - 1).getDataString());
        finish(downloads, 1, DownloadManager.STATUS_SUCCESSFUL);
        // The video toast names the folder, which is the destination cut at its last '/'. For
        // ".../DCIM/clip.mp4" it is ".../DCIM".
        assertEquals("视频下载完成，已保存至" + clipPath.substring(0, clipPath.lastIndexOf('/')), ShadowToast.getTextOfLatestToast());
        finish(downloads, 2, DownloadManager.STATUS_FAILED);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // 6 = three start toasts (one per download() call) plus three end toasts (pdf done, clip
        // done, failure). A second report of any download would raise the count.
        assertEquals(6, ShadowToast.shownToastCount());
        manager.onDestroy();
    }

    @Test
    public void twoDownloadsEndedBeforeOneBroadcastAreToldOnceEach() {
        FileDownloadManager manager = new FileDownloadManager(app);
        manager.download("http://localhost:8090/a.pdf", null);
        manager.download("http://localhost:8090/b.pdf", null);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(DownloadManager.class));
        // Request 0 fails with no broadcast of its own. The single broadcast in the next step must
        // therefore report both failures.
        shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        finish(downloads, 1, DownloadManager.STATUS_FAILED);
        // A repeated broadcast after both have ended must report nothing new.
        finish(downloads, 1, DownloadManager.STATUS_FAILED); // the second download's own broadcast
        // 4 = two start toasts + two failure toasts. A repeat on the second broadcast would give 5
        // or 6.
        assertEquals(4, ShadowToast.shownToastCount());
        manager.onDestroy();
    }

    @Test
    public void aDisabledDownloadManagerAsksToTurnItOn() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        // The check finds the download provider by this package name, so installing a PackageInfo
        // with that name is enough to make it present.
        shadowOf(activity.getPackageManager()).installPackage(downloads);
        assertTrue(FileDownloadManager.hasDownloadManager(activity));
        assertTrue(FileDownloadManager.isDownloadManagerAvailable(activity));

        // After the user-disabled setting the provider is still installed, but it is no longer
        // available. The check then shows an alert dialog.
        activity.getPackageManager().setApplicationEnabledSetting(downloads.packageName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        assertFalse(FileDownloadManager.isDownloadManagerAvailable(activity));
        // The positive button starts the system's app-details settings for the provider. The main
        // looper is idled so the click's work runs before the started intent is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.android.providers.downloads", settings.getDataString());
    }
}
