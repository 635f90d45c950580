/*
 * Plain data holder for a paged topic query scoped by community, forum and entity tag rather than
 * by organization. Otherwise its category filters, exclusions and paging fields match
 * QueryOrganizationTopicCommand. Values from a PostByCategoryActionData copy straight in, since
 * forumId, entityTag and both categories share types.
 */
package com.taltevo.rest.forum;

import java.util.List;

public class QueryTopicByCategoryCommand {
    private Long communityId;
    private Long forumId;
    /**
     * A free string, copied as is from PostByCategoryActionData.entityTag when built from a filter
     * item.
     */
    private String entityTag;
    private Long contentCategory;
    private Long actionCategory;
    /**
     * Kept as the caller built it, including null, empty or repeated ids.
     */
    private List<Long> excludeCategories;
    /**
     * Holds the anchor from an earlier QueryTopicsRestResponse page, or null to start from the
     * beginning.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public String getEntityTag() {
        return entityTag;
    }

    public void setEntityTag(String entityTag) {
        this.entityTag = entityTag;
    }

    public Long getContentCategory() {
        return contentCategory;
    }

    public void setContentCategory(Long contentCategory) {
        this.contentCategory = contentCategory;
    }

    public Long getActionCategory() {
        return actionCategory;
    }

    public void setActionCategory(Long actionCategory) {
        this.actionCategory = actionCategory;
    }

    public List<Long> getExcludeCategories() {
        return excludeCategories;
    }

    public void setExcludeCategories(List<Long> excludeCategories) {
        this.excludeCategories = excludeCategories;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
