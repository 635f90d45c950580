package com.taltevo.android.oa.remind.bean;

/**
 * A reminder as the remind lists show it. Two beans are equal when they have the same id, so a
 * fresh bean from a server answer finds the one it replaces.
 */
public class OARemindBean {

    public static final byte STATUS_TODO = 0;
    public static final byte STATUS_DONE = 1;

    private Long id;
    private Byte status;
    private String title;
    private Long planDate;
    private String category;
    private String creatorName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public boolean isDone() {
        return status != null && status == STATUS_DONE;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OARemindBean && id != null && id.equals(((OARemindBean) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
