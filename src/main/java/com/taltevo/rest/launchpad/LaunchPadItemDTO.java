/*
 * Plain data holder for one launchpad item. Its byte codes map onto the launchpad enums:
 * actionType onto ActionType and displayFlag onto ItemDisplayFlag. All fields are boxed and null
 * until set, so every code must be null-checked before it is compared.
 */
package com.taltevo.rest.launchpad;

/** A launchpad item (an app entry of a navigator or a filter of the post list) as the server sends it. */
public class LaunchPadItemDTO {
    private Long id;
    private String itemGroup;
    private String itemLocation;
    /**
     * Same type as CategryItemDTO.categryId; the match between the two is not enforced here.
     */
    private Long categoryId;
    private String itemLabel;
    /**
     * Compare against ActionType.getCode(): 0 NONE, 1 MORE_BUTTON, 2 NAVIGATION, 3
     * POST_BY_CATEGORY and 14 ROUTER. The values jump from 3 to 14, so the code is not an ordinal,
     * and ActionType.values()[code] would be wrong for ROUTER.
     */
    private Byte actionType;
    /**
     * A raw string whose shape depends on actionType. For a post-list filter item it holds what
     * PostByCategoryActionData models, and parsing it into that class is the caller's job.
     */
    private String actionData;
    private String iconUrl;
    /**
     * ItemDisplayFlag codes: 1 DISPLAY shows the item on the launchpad, 0 HIDE keeps it only in
     * the app store.
     */
    private Byte displayFlag;
    /**
     * Boxed, so sorting by it must place nulls explicitly.
     */
    private Integer defaultOrder;
    private Byte deleteFlag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemGroup() {
        return itemGroup;
    }

    public void setItemGroup(String itemGroup) {
        this.itemGroup = itemGroup;
    }

    public String getItemLocation() {
        return itemLocation;
    }

    public void setItemLocation(String itemLocation) {
        this.itemLocation = itemLocation;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Byte getDisplayFlag() {
        return displayFlag;
    }

    public void setDisplayFlag(Byte displayFlag) {
        this.displayFlag = displayFlag;
    }

    public Integer getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(Integer defaultOrder) {
        this.defaultOrder = defaultOrder;
    }

    public Byte getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Byte deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
}
