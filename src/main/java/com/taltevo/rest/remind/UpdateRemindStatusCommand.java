/*
 * Names one reminder by remindId and ownerId and carries the status to apply, a Byte like the
 * status of RemindDTO. All three fields stay null until set.
 */
package com.taltevo.rest.remind;

/** Marks a reminder done or to do again. */
public class UpdateRemindStatusCommand {

    private Long remindId;
    private Long ownerId;
    private Byte status;

    public Long getRemindId() {
        return remindId;
    }

    public void setRemindId(Long remindId) {
        this.remindId = remindId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
