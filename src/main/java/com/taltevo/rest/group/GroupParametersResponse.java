package com.taltevo.rest.group;

/**
 * The club settings: whether users may create clubs, members may post, admins may broadcast, and new clubs need verifying (TrueOrFalseFlag codes).
 */
public class GroupParametersResponse {

    private Byte createFlag;
    private Byte memberPostFlag;
    private Byte adminBroadcastFlag;
    private Byte verifyFlag;

    public Byte getCreateFlag() {
        return createFlag;
    }

    public void setCreateFlag(Byte createFlag) {
        this.createFlag = createFlag;
    }

    public Byte getMemberPostFlag() {
        return memberPostFlag;
    }

    public void setMemberPostFlag(Byte memberPostFlag) {
        this.memberPostFlag = memberPostFlag;
    }

    public Byte getAdminBroadcastFlag() {
        return adminBroadcastFlag;
    }

    public void setAdminBroadcastFlag(Byte adminBroadcastFlag) {
        this.adminBroadcastFlag = adminBroadcastFlag;
    }

    public Byte getVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(Byte verifyFlag) {
        this.verifyFlag = verifyFlag;
    }
}
