/*
 * Checks three password fields on the device before anything is sent: both required fields must be
 * filled and the two new entries must match. Only then does it send a ChangePasswordCommand
 * through RestRequestManager. When the request completes, it shows a confirmation toast and closes
 * the screen.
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
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.user.ChangePasswordRequest;
import com.taltevo.android.volley.vendor.RestCompleteCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.ChangePasswordCommand;

/** The screen where the user changes the password: the old one and the new one twice. */
public class PasswordModifyActivity extends AppCompatActivity {

    private EditText mOldPassword;
    private EditText mNewPassword;
    private EditText mNewPasswordAgain;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, PasswordModifyActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_modify);
        setTitle(R.string.settings_password_modify);
        mOldPassword = (EditText) findViewById(R.id.et_old_password);
        mNewPassword = (EditText) findViewById(R.id.et_new_password);
        mNewPasswordAgain = (EditText) findViewById(R.id.et_new_password_again);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modify();
            }
        });
    }

    private void modify() {
        // Passwords are taken exactly as typed, with no trimming, so leading and trailing spaces
        // count.
        String oldPassword = mOldPassword.getText().toString();
        String newPassword = mNewPassword.getText().toString();
        // The repeat field is not checked here because the mismatch test below catches it: new
        // "abc" against an empty repeat is reported as a mismatch.
        if (oldPassword.isEmpty() || newPassword.isEmpty()) {
            ToastManager.showToastShort(this, R.string.settings_fill_all);
            return;
        }
        // The comparison is exact and case-sensitive, so "abc" and "Abc", or "abc" and "abc ", are
        // rejected.
        if (!newPassword.equals(mNewPasswordAgain.getText().toString())) {
            ToastManager.showToastShort(this, R.string.settings_password_mismatch);
            return;
        }
        ChangePasswordCommand command = new ChangePasswordCommand();
        command.setOldPassword(oldPassword);
        command.setNewPassword(newPassword);
        ChangePasswordRequest request = new ChangePasswordRequest(this, command);
        request.setRestCallback(new RestCompleteCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ToastManager.showToastShort(PasswordModifyActivity.this, R.string.settings_password_modified);
                // The screen closes only from this completion callback, so it stays open until the
                // request completes.
                finish();
                return true;
            }
        });
        // The request is only queued here; the callback above runs once it completes.
        RestRequestManager.addRequest(request.call(), this);
    }
}
