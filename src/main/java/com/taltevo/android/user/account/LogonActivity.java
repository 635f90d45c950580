/*
 * Shows a logon form, rejects an empty account or password locally, and otherwise sends a
 * LogonCommand through RestRequestManager. When the request completes, the callback stores the
 * returned uid and session token and starts GetUserInfoService. The screen then waits on EventBus
 * for a LogonEvent and, on success, returns to MainActivity and closes itself. The activity is
 * registered with EventBus in onCreate and unregistered in onDestroy, so it only hears events
 * while it exists.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.RestCompleteCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.rest.user.LogonRestResponse;
import com.taltevo.rest.user.UserLogonDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The logon screen, opened when the user logs out or uses a feature that needs a logged-in user: the account (a
 * phone) and the password; a logon saves the session and uid, fetches the user's info and returns to MainActivity.
 */
public class LogonActivity extends AppCompatActivity {

    private EditText mAccount;
    private EditText mPassword;

    /**
     * A context that is not an Activity, such as a service or the application, has no task of its
     * own, so FLAG_ACTIVITY_NEW_TASK is required for startActivity to work from it.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, LogonActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logon);
        setTitle(R.string.logon_title);
        mAccount = (EditText) findViewById(R.id.et_account);
        mPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_logon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logon();
            }
        });
        // Without this registration onLogonEvent never runs and the screen never leaves after a
        // logon; the matching unregister in onDestroy stops EventBus from holding the destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void logon() {
        // Only the account is trimmed, so " 138 " becomes "138", while spaces typed in the
        // password stay part of it.
        String account = mAccount.getText().toString().trim();
        String password = mPassword.getText().toString();
        // Nothing is sent when either field is empty; the user only sees a short toast.
        if (account.isEmpty() || password.isEmpty()) {
            ToastManager.showToastShort(this, R.string.logon_empty);
            return;
        }
        LogonCommand command = new LogonCommand();
        command.setUserIdentifier(account);
        command.setPassword(password);
        LogonRequest request = new LogonRequest(this, command);
        request.setRestCallback(new RestCompleteCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The cast relies on LogonRequest completing with a LogonRestResponse.
                UserLogonDTO logon = ((LogonRestResponse) response).getResponse();
                // The uid goes to local preferences and the token becomes the session id, and both
                // happen before the user info service is started below.
                LocalPreferences.saveUid(LogonActivity.this, logon.getUid());
                StaticUtils.setSessionId(logon.getLoginToken());
                // Its end posts LogonEvent: the user is known to the event's subscribers.
                GetUserInfoService.startService(LogonActivity.this, GetUserInfoService.ID_LOGON);
                return true;
            }
        });
        // request.call() produces the request that RestRequestManager queues; nothing goes out
        // before this line.
        RestRequestManager.addRequest(request.call(), this);
    }

    /** Logged on: back to MainActivity (started again when logging out closed it). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonEvent(LogonEvent event) {
        // Any other state is ignored and the user stays on this screen.
        if (event.state == LogonEvent.STATE_LOGON_SUCCESS) {
            Intent intent = new Intent(this, MainActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, a MainActivity already in the task is kept,
            // everything above it is closed, and it receives the intent in onNewIntent. That
            // intent has no widget extra, so MainActivity forwards nothing.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            // Finishing removes the logon screen, so Back from MainActivity does not return to it.
            finish();
        }
    }
}
