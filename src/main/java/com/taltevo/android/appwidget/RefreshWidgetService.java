/*
 * Started service that refreshes the shortcut widget: each start pushes the provider's layout to
 * the widget and fetches the shortcut list from the server. A successful, non-empty answer is
 * trimmed to four entries, kept in this service's own list and announced to the grid. Unlike the
 * broadcast receiver and the grid's factory, this class does not write the AppWidget cache. The
 * service stops itself when the request leaves the running state, and it holds a partial wake lock
 * from creation until destroy or a three-second timeout.
 */
package com.taltevo.android.appwidget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.taltevo.android.R;
import com.taltevo.android.shortcuts.rest.GetShortcutN3DTouchesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.shortcut_n_3dtouch.GetAvailableShortcutN3DTouchesRestResponse;
import com.taltevo.rest.shortcut_n_3dtouch.GetShortcutN3DTouchesCommand;
import com.taltevo.rest.shortcut_n_3dtouch.ListShortcutN3DTouches;
import com.taltevo.rest.shortcut_n_3dtouch.ShortcutN3DTouchesDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class RefreshWidgetService extends Service implements RestCallback {

    private static final int GET_SHORTCUT_N_3DTOUCHES_REQUEST_ID = 12;
    /**
     * Sized for the four-entry cap applied in onRestComplete. Its contents are replaced as a whole
     * on each successful answer.
     */
    private List<ShortcutN3DTouchesDTO> dtos = new ArrayList<>(4);
    private Context mContext;

    private int mAppWidgetId;
    private AppWidgetManager mAppWidgetManager;

    private PowerManager.WakeLock wakeLock = null;

    @Override
    public void onCreate() {
        super.onCreate();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, RefreshWidgetService.class.getName());
        // The timeout releases the lock after 3000 ms even if the request is still running, so the
        // CPU is only kept awake for that window. onDestroy then finds the lock not held and skips
        // the release.
        wakeLock.acquire(3000);
    }

    @Override
    public void onDestroy() {
        if (wakeLock != null) {
            // Releasing a lock that the timeout already freed would throw, hence the isHeld check.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        mContext = getApplicationContext();

        // 粘性服务被系统重启时 intent 为 null
        mAppWidgetId = intent != null
                ? intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                : AppWidgetManager.INVALID_APPWIDGET_ID;


        // 创建 AppWidgetManager 对象
        mAppWidgetManager = AppWidgetManager.getInstance(mContext);

        // Pushes the provider's layout (its loading hint, the grid's adapter and taps bound), then fetches.
        RemoteViews updateView = ShortcutWidgetProvider.layout(mContext, mAppWidgetId);
        mAppWidgetManager.updateAppWidget(mAppWidgetId, updateView);
        // Each start issues a new request. With repeated starts, the first request to leave
        // RUNNING calls stopSelf, which stops the service even while later requests are pending.
        getAvailableShortcutN3DTouches(mContext);

        // Sticky, so the system may restart the service with a null intent, which the id lookup
        // above handles. The service stops itself once the fetch ends.
        return START_STICKY;
    }


    public void getAvailableShortcutN3DTouches(Context context) {
        GetShortcutN3DTouchesCommand command = new GetShortcutN3DTouchesCommand();
        command.setNamespaceId(999925);
        GetShortcutN3DTouchesRequest request = new GetShortcutN3DTouchesRequest(context, command);
        request.setId(GET_SHORTCUT_N_3DTOUCHES_REQUEST_ID);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // An empty or null list leaves the previous entries untouched and sends no notification.
        ListShortcutN3DTouches shortcutList = ((GetAvailableShortcutN3DTouchesRestResponse) response).getResponse();
        if (shortcutList != null && CollectionUtils.isNotEmpty(shortcutList.getShortcutN3DTouchesDTOs())){
            List<ShortcutN3DTouchesDTO> dtos = shortcutList.getShortcutN3DTouchesDTOs();
            if (dtos.size() > 4) {
                dtos = dtos.subList(0, 4);
            }
            this.dtos.clear();
            this.dtos.addAll(dtos);
            mAppWidgetManager.notifyAppWidgetViewDataChanged(mAppWidgetId, R.id.grid_view);
        }
        return true;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; binding to it yields no interface.
        return null;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Errors leave the widget and the list unchanged; only the state callback stops the
        // service.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // DONE (an answer) or QUIT (no answer) ends the fetch.
        if (state != RestRequestBase.RestState.RUNNING) {
            stopSelf();
        }
    }
}
