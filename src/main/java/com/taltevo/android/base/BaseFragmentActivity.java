package com.taltevo.android.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base of the app's screens. It subscribes the screen to the default EventBus while it
 * exists (so the @Subscribe methods of subclasses are called too), closes it when the user's
 * session ends, runs its requests and cancels them when it goes away, shows a progress dialog,
 * and takes its title from the "displayName" extra.
 */
public class BaseFragmentActivity extends AppCompatActivity {

    public static final String KEY_DISPLAY_NAME = "displayName";

    protected String mActionBarTitle;

    private ProgressDialog mProgressDialog;
    private boolean mDisconnectMessageClientOnPause = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitle = getIntent().getStringExtra(KEY_DISPLAY_NAME);
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The last screen closing: the app no longer uses the message connection.
        if (mDisconnectMessageClientOnPause && isFinishing() && isTaskRoot()) {
            TaltevoApp.getClientController().disconnect(false);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        RestRequestManager.cancelAll(this);
        hideProgress();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthStatusChangedEvent(AuthChangedEvent event) {
        if (event.code == AuthorizationState.EXIT.code) {
            finish();
        }
    }

    public void setDisconnectMessageClientOnPause(boolean disconnect) {
        mDisconnectMessageClientOnPause = disconnect;
    }

    public void executeRequest(Request request) {
        RestRequestManager.addRequest(request, this);
    }

    public void showProgress(String message) {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onOptionsItemMildSelected(item);
    }

    /**
     * A menu item was selected. The home (up) button leaves the screen.
     */
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
