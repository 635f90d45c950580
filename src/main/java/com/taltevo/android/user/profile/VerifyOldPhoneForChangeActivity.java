/*
 * Runs a three-step phone change on one form: a phone field, a code field, a send-code button and
 * a next button. mOldCode is the flow's state. While it is null, the next button verifies the
 * phone in the field with its code; once set, the same button submits the change. Each request
 * carries its step as its id, and the single mRestCallback switches on that id. It moves to the
 * new-phone stage after verification, and after the change it updates the user cache, posts the
 * event and closes.
 */
package com.taltevo.android.user.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.user.ChangePhoneRequest;
import com.taltevo.android.rest.user.SendVerificationCodeRequest;
import com.taltevo.android.rest.user.VerifyPhoneCodeRequest;
import com.taltevo.android.volley.vendor.RestCompleteCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.ChangePhoneCommand;
import com.taltevo.rest.user.GetUserInfoRestResponse;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.rest.user.VerificationCodeCommand;

import org.greenrobot.eventbus.EventBus;

/**
 * Changing the user's phone number: first the old one is verified (a code sent to it, typed in), then the new one
 * with the code sent to it; the server changes the phone, the cached user follows and UserPhoneChangedEvent is
 * posted.
 */
public class VerifyOldPhoneForChangeActivity extends AppCompatActivity {

    /**
     * Step ids: they are send()'s argument and each request's id, and the shared callback uses
     * them to tell which step has completed.
     */
    private static final int REST_SEND_CODE = 1;
    private static final int REST_VERIFY_OLD = 2;
    private static final int REST_CHANGE = 3;

    private EditText mPhone;
    private EditText mCode;
    private Button mNext;
    /** The code the old phone was verified with; null until then. */
    private String mOldCode;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, VerifyOldPhoneForChangeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_old_phone);
        setTitle(R.string.settings_phone_change);
        mPhone = (EditText) findViewById(R.id.et_phone);
        mCode = (EditText) findViewById(R.id.et_code);
        mNext = (Button) findViewById(R.id.btn_next);
        // The field is prefilled with the first cached phone. With no cached user, a null list or
        // an empty list, it stays empty and the user types the number.
        UserInfo user = UserCacheSupport.get(this);
        if (user != null && user.getPhones() != null && !user.getPhones().isEmpty()) {
            mPhone.setText(user.getPhones().get(0));
        }
        findViewById(R.id.btn_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code goes to whatever number is in the field: the old phone before
                // verification, the new one after the fields are reset.
                send(REST_SEND_CODE);
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press of next verifies the old phone; after REST_VERIFY_OLD completes,
                // mOldCode is set and every further press submits the change.
                send(mOldCode == null ? REST_VERIFY_OLD : REST_CHANGE);
            }
        });
    }

    private void send(int what) {
        String phone = mPhone.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        // A phone is always required, and a code is required for every step except sending one.
        // For example, send-code with an empty code field is sent, while next with an empty code
        // shows the toast.
        if (phone.isEmpty() || (what != REST_SEND_CODE && code.isEmpty())) {
            ToastManager.showToastShort(this, R.string.settings_fill_all);
            return;
        }
        RestRequestBase request;
        // The change carries both codes: the one that verified the old phone and the one just
        // typed for the new phone.
        if (what == REST_CHANGE) {
            ChangePhoneCommand command = new ChangePhoneCommand();
            command.setOldCode(mOldCode);
            command.setPhone(phone);
            command.setCode(code);
            request = new ChangePhoneRequest(this, command);
        } else {
            // Sending and verifying share one command type; only verifying fills in the code.
            VerificationCodeCommand command = new VerificationCodeCommand();
            command.setPhone(phone);
            if (what == REST_SEND_CODE) {
                request = new SendVerificationCodeRequest(this, command);
            } else {
                command.setCode(code);
                request = new VerifyPhoneCodeRequest(this, command);
            }
        }
        // Without the id, the shared callback could not tell the three completions apart.
        request.setId(what);
        request.setRestCallback(mRestCallback);
        RestRequestManager.addRequest(request.call(), this);
    }

    private final RestCompleteCallback mRestCallback = new RestCompleteCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            switch (request.getId()) {
                case REST_SEND_CODE:
                    ToastManager.showToastShort(VerifyOldPhoneForChangeActivity.this, R.string.settings_code_sent);
                    break;
                case REST_VERIFY_OLD:
                    // The old phone is verified: the same fields now take the new phone and its code.
                    mOldCode = mCode.getText().toString().trim();
                    // Both fields are cleared and the phone field is enabled so the new number and
                    // its code can be typed.
                    mPhone.setText("");
                    mPhone.setEnabled(true);
                    mCode.setText("");
                    mNext.setText(R.string.settings_confirm);
                    break;
                case REST_CHANGE:
                    // The change response is read as user info, and the cached user is replaced
                    // with it.
                    UserCacheSupport.update(VerifyOldPhoneForChangeActivity.this,
                            ((GetUserInfoRestResponse) response).getResponse());
                    // The event is posted only after the cache update, so subscribers run after
                    // the new user info is stored.
                    EventBus.getDefault().post(new UserPhoneChangedEvent());
                    ToastManager.showToastShort(VerifyOldPhoneForChangeActivity.this, R.string.settings_phone_changed);
                    finish();
                    break;
                // Ids other than the three steps are ignored, and the callback still returns true.
                default:
                    break;
            }
            return true;
        }
    };
}
