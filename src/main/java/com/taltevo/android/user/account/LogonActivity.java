package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.taltevo.android.R;

/** The logon screen, opened when the user logs out or uses a feature that needs a logged-in user. */
public class LogonActivity extends AppCompatActivity {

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
    }
}
