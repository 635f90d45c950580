package com.taltevo.rest.launchpadbase;

/**
 * The scene a request is made in: the current community, family and organization ids (unset ones
 * stay null).
 */
public class AppContext {
    private Long communityId;
    private Long familyId;
    private Long organizationId;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(Long familyId) {
        this.familyId = familyId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
