/*
 * Queries an organization's topics by category through the paging logic of TopicQueryRequest,
 * which receives the endpoint path from the constructor.
 */
package com.taltevo.android.rest.org;

import android.content.Context;

import com.taltevo.android.rest.forum.TopicQueryRequest;
import com.taltevo.rest.forum.QueryOrganizationTopicCommand;

/** An organization's forum posts of a category, a page at a time. */
public class QueryOrgTopicByCategoryRequest extends TopicQueryRequest {

    public QueryOrgTopicByCategoryRequest(Context context, QueryOrganizationTopicCommand command) {
        super(context, command, "/org/queryOrgTopicsByCategory");
    }

    /**
     * Casts the command to QueryOrganizationTopicCommand, the type the constructor accepts, to
     * read or write its page anchor; both overrides rely on that cast holding.
     */
    @Override
    protected Long getPageAnchor() {
        return ((QueryOrganizationTopicCommand) getCommand()).getPageAnchor();
    }

    @Override
    protected void setPageAnchor(Long anchor) {
        ((QueryOrganizationTopicCommand) getCommand()).setPageAnchor(anchor);
    }
}
