/*
 * Each cursor row is parsed from its JSON column into a PostDTO with Gson, both when a row is
 * drawn and in getItem, which wraps the result in a Post. newView builds the row in code: a
 * vertical LinearLayout with 12dp padding and two TextViews. bindView fills these by child index,
 * subject first and content second. The adapter starts without a cursor and shows nothing until
 * one is supplied.
 */
package com.taltevo.android.forum.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.PostDTO;

/** The rows of a post list, read from CacheProvider's post table (one post's JSON per row): subject and text. */
public class PostAdapter extends CursorAdapter {

    private final PostHandler mPostHandler;
    private boolean mNoTargetDisplay;

    public PostAdapter(FragmentActivity context, PostHandler postHandler, ListView listView) {
        // A null cursor with flags 0 means no auto-requery and no content observer is registered.
        super(context, null, 0);
        mPostHandler = postHandler;
    }

    /** Whether rows leave out where a post was published to. */
    public void noTargetDisplay(boolean noTarget) {
        mNoTargetDisplay = noTarget;
    }

    @Override
    public Post getItem(int position) {
        Cursor cursor = (Cursor) super.getItem(position);
        // A null cursor from super gives null instead of a Post, and each call parses the JSON
        // again.
        return cursor == null ? null : new Post(read(cursor));
    }

    private static PostDTO read(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the JSON
        // column.
        return GsonHelper.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(CacheDBHelper.JSON)), PostDTO.class);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = WidgetUtils.dp2px(context, 12);
        row.setPadding(pad, pad, pad, pad);
        row.addView(new TextView(context));
        row.addView(new TextView(context));
        return row;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        PostDTO post = read(cursor);
        // The child order comes from newView: index 0 takes the subject, index 1 the content.
        ViewGroup row = (ViewGroup) view;
        ((TextView) row.getChildAt(0)).setText(post.getSubject());
        ((TextView) row.getChildAt(1)).setText(post.getContent());
    }
}
