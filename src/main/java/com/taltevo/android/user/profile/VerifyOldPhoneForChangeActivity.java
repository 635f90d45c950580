package com.taltevo.android.user.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.taltevo.android.R;

/** The first step of changing the user's phone number: verifying the old one. */
public class VerifyOldPhoneForChangeActivity extends AppCompatActivity {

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
        setTitle(R.string.settings_phone_change);
    }
}
