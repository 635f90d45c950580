/*
 * Shows a screen whose only view is a centered TextView naming the route that failed;
 * actionActivity passes the route text as an extra that onCreate reads back.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * Tells the user that a link or route could not be opened.
 */
public class RouterErrorActivity extends AppCompatActivity {
    /**
     * Extra key shared by actionActivity and onCreate; both must use it for the message to show
     * the route.
     */
    private static final String KEY_ROUTER = "router";

    public static void actionActivity(Context context, String router) {
        Intent intent = new Intent(context, RouterErrorActivity.class);
        intent.putExtra(KEY_ROUTER, router);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.router_error_title);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(getString(R.string.router_error_message, getIntent().getStringExtra(KEY_ROUTER)));
        setContentView(message);
    }
}
