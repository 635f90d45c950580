/*
 * User data read from the server's JSON. Only id and phones have setters. The community,
 * organization and scene fields have only getters here, so they are set by whatever builds the
 * object from the response. Every field is boxed and may be null.
 */
package com.taltevo.rest.user;

import java.util.List;

/** The logged-in user as the server gives it, with the user's current community, organization and scene. */
public class UserInfo {

    private Long id;
    private List<String> phones;
    private Long communityId;
    private Byte communityType;
    private Long organizationId;
    private String sceneToken;
    private String sceneType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public Byte getCommunityType() {
        return communityType;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public String getSceneType() {
        return sceneType;
    }
}
