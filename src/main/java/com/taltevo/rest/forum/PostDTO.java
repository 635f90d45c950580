/*
 * Plain data holder for one forum post: its place (forum and categories), its text and its
 * creator. Every field is boxed and null until set; nothing is validated.
 */
package com.taltevo.rest.forum;

/** A forum post (topic). */
public class PostDTO {
    private Long id;
    /**
     * Same type as PostByCategoryActionData.forumId, so posts can be matched against a filter's
     * forum using equals.
     */
    private Long forumId;
    /**
     * Content and action categories share their boxed Long type with the query commands' filters,
     * so a post's value can be compared or copied into them directly.
     */
    private Long contentCategory;
    private Long actionCategory;
    private String subject;
    private String content;
    /**
     * The creator's user id and nickname travel together, so showing a name needs no extra lookup.
     */
    private Long creatorUid;
    private String creatorNickName;
    /**
     * A plain Long with no unit or time zone handling here; any formatting is done by the caller.
     */
    private Long createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
