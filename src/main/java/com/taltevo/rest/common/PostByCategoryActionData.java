/*
 * Plain data holder for a post-list filter's parameters. Its fields line up with the topic
 * queries: organizationId, contentCategory and actionCategory match QueryOrganizationTopicCommand,
 * while forumId, entityTag, contentCategory and actionCategory match QueryTopicByCategoryCommand.
 * Either command can therefore be filled by copying values across unchanged.
 */
package com.taltevo.rest.common;

/** The actionData of a post-list filter item. */
public class PostByCategoryActionData {
    private Long organizationId;
    private Long contentCategory;
    /**
     * Same boxed Long type as PostDTO's category fields, so a post's categories can be compared
     * with a filter's using equals.
     */
    private Long actionCategory;
    private String entityTag;
    private Long forumId;
    /**
     * The one field with no counterpart in either query command.
     */
    private String displayName;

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

    public String getEntityTag() {
        return entityTag;
    }

    public void setEntityTag(String entityTag) {
        this.entityTag = entityTag;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
