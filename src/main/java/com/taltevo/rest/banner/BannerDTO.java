/*
 * Plain data holder for one carousel banner: where and in which group it sits, its poster, what
 * tapping it does and its position. Nothing is validated, and every field stays null until set,
 * since all are boxed types.
 */
package com.taltevo.rest.banner;

/** A banner of the carousel. */
public class BannerDTO {
    private Long id;
    /**
     * Location and group are free strings matched by whoever reads them; no enum is enforced here,
     * so a typo simply never matches.
     */
    private String bannerLocation;
    private String bannerGroup;
    private String name;
    private String posterPath;
    /**
     * A raw byte code rather than an enum, so any value the server sends, known or not, survives
     * deserialization unchanged.
     */
    private Byte actionType;
    private String actionData;
    /**
     * Boxed, so an unset position reads as null rather than 0; sorting by it must handle null.
     */
    private Integer order;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBannerLocation() {
        return bannerLocation;
    }

    public void setBannerLocation(String bannerLocation) {
        this.bannerLocation = bannerLocation;
    }

    public String getBannerGroup() {
        return bannerGroup;
    }

    public void setBannerGroup(String bannerGroup) {
        this.bannerGroup = bannerGroup;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public Byte getActionType() {
        return actionType;
    }

    public void setActionType(Byte actionType) {
        this.actionType = actionType;
    }

    public String getActionData() {
        return actionData;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }
}
