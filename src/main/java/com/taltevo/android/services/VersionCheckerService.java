package com.taltevo.android.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.taltevo.android.R;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.AppVersionCheckerEvent;
import com.taltevo.android.rest.version.GetLatestVersionRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.version.AppVersionDTO;
import com.taltevo.rest.version.GetLatestVersionRestResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Asks the server for the latest version of the app and posts the result as an AppVersionCheckerEvent tagged with
 * the checker's id: a newer version to install, or (unless the check is quiet) a "no update" message. Stops when
 * the last check it was started for has its answer.
 */
public class VersionCheckerService extends Service {

    private static final String TAG = "VersionCheckerService";
    private static final String EXTRA_CHECKER_ID = "extra_checker_id";
    private static final String EXTRA_QUIET = "extra_quiet";

    /** Tags the checks of one asker, so that it can tell its results from those of other askers. */
    public static class VersionCheckerIdentifier {
        private static final AtomicLong sNextId = new AtomicLong(1);
        private final long mId = sNextId.getAndIncrement();

        public long getId() {
            return mId;
        }
    }

    /**
     * @param quiet true: post nothing when the app is up to date and let errors pass silently (a check the user did
     *              not ask for); false: the user asked, and hears "no update" or the error
     */
    public static void start(Context context, VersionCheckerIdentifier identifier, boolean quiet) {
        Intent intent = new Intent(context, VersionCheckerService.class);
        intent.putExtra(EXTRA_CHECKER_ID, identifier.getId());
        intent.putExtra(EXTRA_QUIET, quiet);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // Not allowed from the background (API 26+).
            ELog.w(TAG, "not started: " + e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final long checkerId = intent.getLongExtra(EXTRA_CHECKER_ID, 0L);
        final boolean quiet = intent.getBooleanExtra(EXTRA_QUIET, true);
        GetLatestVersionRequest request = new GetLatestVersionRequest(this);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                AppVersionCheckerEvent event = toEvent(((GetLatestVersionRestResponse) response).getResponse(), checkerId);
                if (event.noUpdateMessage == null || !quiet) {
                    EventBus.getDefault().post(event);
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                ELog.w(TAG, "version check refused: " + errorCode + " " + errorDescription);
                return quiet;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                if (state != RestRequestBase.RestState.RUNNING) {
                    stopSelf(startId);
                }
            }
        });
        RestRequestManager.addRequest(request.call(), this);
        return START_NOT_STICKY;
    }

    private AppVersionCheckerEvent toEvent(AppVersionDTO latest, long checkerId) {
        AppVersionCheckerEvent event = new AppVersionCheckerEvent();
        event.checkerId = checkerId;
        if (latest == null || latest.getVersionCode() == null || latest.getVersionCode() <= StaticUtils.getVersion()) {
            event.noUpdateMessage = getString(R.string.version_no_update);
            return event;
        }
        event.isForced = Boolean.TRUE.equals(latest.getForced());
        event.targetVersion = latest.getVersionName();
        event.updateDescription = latest.getDescription();
        event.downloadLink = latest.getDownloadLink();
        return event;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
