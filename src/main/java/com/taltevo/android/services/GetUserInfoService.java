/*
 * A started service that runs one user-info request per start while someone is logged in, and
 * stops itself from the request callbacks. startService puts an id in the intent, onStartCommand
 * copies it onto the request, and the shared stop() reads it back to decide whether a LogonEvent
 * goes out. Reply, refusal and QUIT all end in stop().
 */
package com.taltevo.android.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.GetUserInfoRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetUserInfoRestResponse;
import com.taltevo.rest.user.UserInfo;

import org.greenrobot.eventbus.EventBus;

/** Fetches the logged-in user's info into UserCacheSupport (and the user's current community, organization and
 * scene), then stops; a logon's fetch (ID_LOGON) then ends the logon. Does nothing when nobody is logged in. */
public class GetUserInfoService extends Service implements RestCallback {

    private static final String TAG = "GetUserInfoService";
    private static final String EXTRA_ID = "extra_id";
    /** The id of the fetch that ends a logon: when it ends, answered or not, LogonEvent is posted. */
    public static final int ID_LOGON = 2;

    /**
     * The newest start id seen. stop() hands it to stopSelf, which ends the service only if no
     * start has arrived since.
     */
    private int mLastStartId;

    /** @param id the request's id */
    public static void startService(Context context, int id) {
        Intent intent = new Intent(context, GetUserInfoService.class);
        intent.putExtra(EXTRA_ID, id);
        try {
            // When this throws, no fetch happens, so a logon caller gets no LogonEvent from this
            // call.
            context.startService(intent);
        } catch (IllegalStateException e) {
            // Not allowed from the background (API 26+).
            ELog.w(TAG, "not started: " + e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mLastStartId = startId;
        // When nobody is logged in, the service stops at once without a request, so not even an
        // ID_LOGON start posts a LogonEvent.
        if (!LocalPreferences.isLoggedIn(this)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        GetUserInfoRequest request = new GetUserInfoRequest(this);
        // A missing intent or extra gives id 0, which never equals ID_LOGON.
        request.setId(intent == null ? 0 : intent.getIntExtra(EXTRA_ID, 0));
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
        return START_NOT_STICKY;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        UserInfo userInfo = ((GetUserInfoRestResponse) response).getResponse();
        // The cache is written before stop(), so the new info is already stored by the time
        // LogonEvent is posted.
        UserCacheSupport.update(this, userInfo);
        UserCacheSupport.setCurrent(userInfo);
        stop(request);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        ELog.w(TAG, "user info refused: " + errorCode + " " + errorDescription);
        stop(request);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT stops the service here; other states are ignored.
        if (state == RestRequestBase.RestState.QUIT) {
            stop(request);
        }
    }

    private void stop(RestRequestBase request) {
        if (request.getId() == ID_LOGON) {
            EventBus.getDefault().post(new LogonEvent(LogonEvent.STATE_LOGON_SUCCESS));
        }
        stopSelf(mLastStartId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
