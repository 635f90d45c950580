package com.taltevo.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.ForumHelper;

/**
 * The feedback screen: the forum that takes the users' feedback (the forum screens themselves are outside this app's
 * code here, so it shows its title and which forum it is for).
 */
public class FeedbackActivity extends AppCompatActivity {

    public static void actionActivity(Context context, Long forumId) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(ForumHelper.KEY_FORUM_ID, forumId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_feedback);
        TextView text = new TextView(this);
        text.setText(getString(R.string.settings_feedback) + " " + getIntent().getSerializableExtra(ForumHelper.KEY_FORUM_ID));
        setContentView(text);
    }
}
