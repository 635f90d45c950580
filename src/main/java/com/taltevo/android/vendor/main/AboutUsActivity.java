/*
 * Shows a screen titled "about us" whose version line is the app_version string filled with
 * StaticUtils.getVersionName().
 */
package com.taltevo.android.vendor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.StaticUtils;

/** About the app: its name and version. */
public class AboutUsActivity extends AppCompatActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, such as a service or the
     * application, because startActivity from one requires a new task.
     */
    public static void action(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle(R.string.settings_about_us);
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.app_version, StaticUtils.getVersionName()));
    }
}
