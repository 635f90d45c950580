/*
 * Holds one reminder's ids, state, plan and display names as settable fields. The class computes
 * nothing, so the status and repeatDays codes mean only what the code that reads them makes of
 * them.
 */
package com.taltevo.rest.remind;

/** A reminder (to-do) of a user in an organization; status 0 to do, 1 done. repeatDays: the next one comes that many days later once this one is done (0: none). */
public class RemindDTO {

    private Long id;
    private Long ownerId;
    private Long userId;
    /**
     * Byte, not byte, so an unset status is null. Comparing it to a byte unboxes it and throws on
     * null.
     */
    private Byte status;
    private String planDescription;
    private Long planDate;
    /**
     * With repeatDays 7, completing a reminder planned for a Monday gives a next one on the
     * following Monday. A value of 0 gives none.
     */
    private Integer repeatDays;
    /**
     * These two names are plain display strings set alongside the ids. Nothing ties them back to
     * ownerId or userId.
     */
    private String remindCategoryName;
    private String creatorName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }

    public Integer getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(Integer repeatDays) {
        this.repeatDays = repeatDays;
    }

    public String getRemindCategoryName() {
        return remindCategoryName;
    }

    public void setRemindCategoryName(String remindCategoryName) {
        this.remindCategoryName = remindCategoryName;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }
}
