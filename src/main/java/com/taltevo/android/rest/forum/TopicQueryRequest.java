/*
 * Fetches one page of forum posts and mirrors it into CacheProvider's post table. A subclass
 * exposes the page anchor of its command, and getApiKey builds the key with that anchor cleared.
 * onAnswer records the paging state, clears the rows for a first page and appends the page's posts
 * as JSON rows.
 */
package com.taltevo.android.rest.forum;

import android.content.ContentValues;
import android.content.Context;

import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.rest.launchpad.AnswerHookRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.ListPostCommandResponse;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.QueryTopicsRestResponse;

import java.util.List;

/**
 * A paged query of forum posts. The posts go to CacheProvider's post table under the query's key, which leaves
 * out the page anchor so that all pages of one query stay together: the first page replaces them, a later page
 * adds to them.
 */
public abstract class TopicQueryRequest extends AnswerHookRequest {

    /**
     * Updated from each answer; the three fields are read through the public getters after the
     * callback fires.
     */
    private boolean mHasNext;
    private Long mNextAnchor;
    /**
     * Stays true until an answer with at least one post arrives.
     */
    private boolean mEmpty = true;

    public TopicQueryRequest(Context context, Object command, String api) {
        super(context, command);
        setApi(api);
        setResponseClazz(QueryTopicsRestResponse.class);
    }

    protected abstract Long getPageAnchor();

    protected abstract void setPageAnchor(Long anchor);

    @Override
    public String getApiKey() {
        // Clears the anchor, takes the base key and restores the anchor. Example: anchor 40 and
        // anchor null give the same key.
        Long anchor = getPageAnchor();
        setPageAnchor(null);
        String key = super.getApiKey();
        setPageAnchor(anchor);
        return key;
    }

    @Override
    protected void onAnswer(RestResponseBase response) {
        ListPostCommandResponse answer = ((QueryTopicsRestResponse) response).getResponse();
        List<PostDTO> posts = answer == null ? null : answer.getPosts();
        mNextAnchor = answer == null ? null : answer.getNextPageAnchor();
        // A next page exists exactly when the server returned a next anchor.
        mHasNext = mNextAnchor != null;
        mEmpty = posts == null || posts.isEmpty();
        String key = getApiKey();
        // A first page, or an answer without posts, removes the query's old rows, so an empty
        // first page leaves the cache empty for this key.
        if (getPageAnchor() == null) {
            mContext.getContentResolver().delete(CacheProvider.CacheUri.CONTENT_POST, CacheDBHelper.API_KEY + " = ?",
                    new String[]{key});
        }
        // Skips the insert when there are no posts, including when the answer was null.
        if (!mEmpty) {
            ContentValues[] rows = new ContentValues[posts.size()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = new ContentValues();
                rows[i].put(CacheDBHelper.API_KEY, key);
                rows[i].put(CacheDBHelper.JSON, GsonHelper.toJson(posts.get(i)));
            }
            // Rows follow the order of the answer's posts, so a later page adds its posts after
            // the earlier ones.
            mContext.getContentResolver().bulkInsert(CacheProvider.CacheUri.CONTENT_POST, rows);
        }
    }

    public boolean isHasNext() {
        return mHasNext;
    }

    public Long getNextAnchor() {
        return mNextAnchor;
    }

    public boolean isEmpty() {
        return mEmpty;
    }
}
