package com.taltevo.android.forum;

import android.content.Context;
import android.content.Intent;

import com.taltevo.rest.forum.PostDTO;

public class ForumHelper {

    public static final String KEY_POST_ID = "postId";
    public static final String KEY_FORUM_ID = "forumId";

    private static Long sFeedbackForumId;

    /** The forum that takes the users' feedback, once the server has named it (null before). */
    public static Long getFeedbackForumId() {
        return sFeedbackForumId;
    }

    /** Opens a post's detail screen (the forum part's PostDetailActivity). */
    public static void gotoDetail(Context context, PostDTO post) {
        if (post == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.taltevo.android.forum.activity.PostDetailActivity");
        intent.putExtra(KEY_POST_ID, post.getId());
        intent.putExtra(KEY_FORUM_ID, post.getForumId());
        context.startActivity(intent);
    }
}
