/*
 * The category query of the forum's paged post requests, with paging and caching done by
 * TopicQueryRequest.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.rest.forum.QueryTopicByCategoryCommand;

/** A community's forum posts of a category, a page at a time. */
public class QueryTopicsByCategoryRequest extends TopicQueryRequest {

    public QueryTopicsByCategoryRequest(Context context, QueryTopicByCategoryCommand command) {
        super(context, command, "/forum/queryTopicsByCategory");
    }

    /**
     * Read by TopicQueryRequest to tell the first page (null anchor) from later pages.
     */
    @Override
    protected Long getPageAnchor() {
        return ((QueryTopicByCategoryCommand) getCommand()).getPageAnchor();
    }

    /**
     * Lets TopicQueryRequest clear the anchor briefly while it builds the cache key.
     */
    @Override
    protected void setPageAnchor(Long anchor) {
        ((QueryTopicByCategoryCommand) getCommand()).setPageAnchor(anchor);
    }
}
