package com.taltevo.rest.group;

/** Asks to join a group chat through an invitation (a group QR code shared by a member). */
public class RequestToJoinGroupCommand {
    private Long groupId;
    private Long inviterId;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getInviterId() {
        return inviterId;
    }

    public void setInviterId(Long inviterId) {
        this.inviterId = inviterId;
    }
}
