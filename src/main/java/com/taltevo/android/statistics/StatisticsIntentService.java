/*
 * A started service that sends StatisticsAgent's whole pending list as one request and lets only
 * one request run at a time. onStartCommand takes a snapshot of the list and records its size.
 * Every callback ends in finish(), which clears the busy flag and stops the service, and only a
 * completed reply removes the uploaded events.
 */
package com.taltevo.android.statistics;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.rest.statistics.UploadStatEventsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.statistics.StatEventDTO;
import com.taltevo.rest.statistics.UploadStatEventsCommand;

import java.util.List;

/**
 * Uploads the events StatisticsAgent recorded, one upload at a time; the uploaded ones are forgotten, the others
 * wait for the next start. Stops when done.
 */
public class StatisticsIntentService extends Service implements RestCallback {

    private static final String TAG = "StatisticsIntentService";
    private static final String EXTRA_ID = "extra_id";

    /**
     * True from sending until finish(); starts that arrive in between only update mLastStartId.
     */
    private boolean mUploading;
    private int mLastStartId;
    /**
     * The size of the snapshot sent. Removing exactly that many from the front keeps events
     * recorded during the upload: with 5 sent and 2 recorded meanwhile, 7 are stored and
     * removeUploaded(5) leaves the 2 new ones.
     */
    private int mUploadCount;

    /** @param id the upload request's id */
    public static void startService(Context context, int id) {
        Intent intent = new Intent(context, StatisticsIntentService.class);
        intent.putExtra(EXTRA_ID, id);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // Not allowed from the background (API 26+): the events wait for the next start.
            ELog.w(TAG, "not started: " + e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mLastStartId = startId;
        // A start during an upload sends nothing; its events wait for a later start.
        if (mUploading) {
            return START_NOT_STICKY;
        }
        List<StatEventDTO> events = StatisticsAgent.getPendingEvents(this);
        if (events.isEmpty()) {
            // With nothing pending, the service stops right away.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        UploadStatEventsCommand command = new UploadStatEventsCommand();
        command.setEvents(events);
        UploadStatEventsRequest request = new UploadStatEventsRequest(this, command);
        request.setId(intent == null ? 0 : intent.getIntExtra(EXTRA_ID, 0));
        request.setRestCallback(this);
        mUploading = true;
        // Both fields are set before the request is queued, so the callbacks find them already in
        // place.
        mUploadCount = events.size();
        RestRequestManager.addRequest(request.call(), this);
        return START_NOT_STICKY;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        StatisticsAgent.removeUploaded(this, mUploadCount);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On a refusal nothing is removed; the same events go out again on the next start.
        ELog.w(TAG, "upload refused: " + errorCode + " " + errorDescription);
        finish();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT ends the upload here; other states are ignored.
        if (state == RestRequestBase.RestState.QUIT) {
            finish();
        }
    }

    private void finish() {
        mUploading = false;
        // Uses the newest start id, so the service ends unless another start has arrived since.
        stopSelf(mLastStartId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
