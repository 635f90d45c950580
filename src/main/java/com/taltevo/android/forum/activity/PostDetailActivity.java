/*
 * onCreate finds the four TextViews first, then builds a GetTopicCommand from the "postId" extra
 * and queues the request through RestRequestManager under this activity. Because the views exist
 * before the request goes out, the callbacks can fill them directly. onRestComplete writes the
 * subject, author, time and content, and onRestError puts the error text in the content view.
 * onDestroy cancels the requests queued under this activity.
 */
package com.taltevo.android.forum.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.rest.forum.GetTopicRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.PostDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A forum post (ForumHelper.gotoDetail): loads the post of the "postId" extra from the server and shows its
 * subject, author, time and content; a failed load shows the server's error.
 */
public class PostDetailActivity extends AppCompatActivity implements RestCallback {

    private TextView mTvSubject, mTvAuthor, mTvTime, mTvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        mTvSubject = (TextView) findViewById(R.id.tv_subject);
        mTvAuthor = (TextView) findViewById(R.id.tv_author);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvContent = (TextView) findViewById(R.id.tv_content);

        GetTopicCommand command = new GetTopicCommand();
        // The extra is read as a Serializable and cast to Long, matching the id
        // ForumHelper.gotoDetail puts there. A missing extra gives a null topic id.
        command.setTopicId((Long) getIntent().getSerializableExtra(ForumHelper.KEY_POST_ID));
        GetTopicRequest request = new GetTopicRequest(this, command);
        request.setRestCallback(this);
        // Queuing under this activity's tag is what lets onDestroy cancel the request.
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    protected void onDestroy() {
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast holds because the only request this activity sends is a GetTopicRequest.
        PostDTO post = ((GetTopicRestResponse) response).getResponse();
        mTvSubject.setText(post.getSubject());
        mTvAuthor.setText(post.getCreatorNickName());
        // createTime may be null; in that case the time view keeps its layout text. Otherwise Date
        // reads it as epoch milliseconds and it is formatted in the default locale and time zone.
        if (post.getCreateTime() != null) {
            mTvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(post.getCreateTime())));
        }
        mTvContent.setText(post.getContent());
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Only the content view changes on error; subject, author and time stay as laid out.
        mTvContent.setText(errorDescription);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
