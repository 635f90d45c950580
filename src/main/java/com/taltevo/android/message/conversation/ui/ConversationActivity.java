package com.taltevo.android.message.conversation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The conversation screen: it shows which conversation it was given, by "type" (2 a group,
 * 5 a user) and "id". Opened by actionConversation or the route zl://conversation/open.
 */
public class ConversationActivity extends AppCompatActivity {
    public static final String KEY_TYPE = "type";
    public static final String KEY_ID = "id";
    public static final String KEY_BACK_TO_MAIN = "back2main";

    public static void actionConversation(Activity activity, int type, long id) {
        actionConversation(activity, type, id, false);
    }

    public static void actionConversation(Activity activity, int type, long id, boolean back2main) {
        Intent intent = new Intent(activity, ConversationActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_BACK_TO_MAIN, back2main);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = (int) number(KEY_TYPE);
        long id = number(KEY_ID);
        setTitle(type == 2 ? R.string.conversation_group : R.string.conversation_user);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getString(R.string.conversation_id, id));
        setContentView(text);
    }

    public int getType() {
        return (int) number(KEY_TYPE);
    }

    public long getConversationId() {
        return number(KEY_ID);
    }

    /** An extra given as a number, or as text when the conversation was opened by a route URL. */
    private long number(String key) {
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
