package com.taltevo.rest.group;

/**
 * Asks for the club settings of a namespace and club type.
 */
public class GetGroupParametersCommand {

    private Integer namespaceId;
    private Byte clubType;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Byte getClubType() {
        return clubType;
    }

    public void setClubType(Byte clubType) {
        this.clubType = clubType;
    }
}
