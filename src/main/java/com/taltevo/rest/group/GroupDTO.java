/*
 * Plain data holder for one club as listed in ListPublicGroupsRestResponse. All fields are boxed
 * and null until set.
 */
package com.taltevo.rest.group;

/**
 * A club.
 */
public class GroupDTO {

    private Long id;
    private String name;
    private String description;
    /**
     * Boxed, so an unknown count arrives as null, not 0.
     */
    private Long memberCount;
    /**
     * Uses ClubType's codes: 0 is NORMAL and 1 is GUILD. Since ClubType has no lookup method,
     * compare against getCode().
     */
    private Byte clubType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Long memberCount) {
        this.memberCount = memberCount;
    }

    public Byte getClubType() {
        return clubType;
    }

    public void setClubType(Byte clubType) {
        this.clubType = clubType;
    }
}
