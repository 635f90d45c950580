/*
 * Plain data holder for a paged query of an organization's posts, filtered by content and action
 * category. Excluded categories drop matches, and pageAnchor with pageSize select the page. The
 * server does the filtering; this class only carries the values.
 */
package com.taltevo.rest.forum;

import java.util.List;

public class QueryOrganizationTopicCommand {
    private Long organizationId;
    private Long contentCategory;
    private Long actionCategory;
    /**
     * Any list order is kept, duplicates included; null and empty are distinct values here and are
     * sent as given.
     */
    private List<Long> excludeCategories;
    /**
     * Null asks for the first page; for later pages, pass the nextPageAnchor of the previous
     * ListPostCommandResponse.
     */
    private Long pageAnchor;
    /**
     * Boxed, so leaving it unset sends null, not 0.
     */
    private Integer pageSize;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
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
