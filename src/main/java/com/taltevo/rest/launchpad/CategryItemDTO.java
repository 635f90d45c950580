/*
 * Plain data holder for an app-store category and the items inside it. The name fields are spelled
 * categry; they are used here exactly as spelled.
 */
package com.taltevo.rest.launchpad;

import java.util.List;

/** One category of the app store with its items. */
public class CategryItemDTO {
    /**
     * Each LaunchPadItemDTO also has its own categoryId; nothing here checks that it equals this
     * value.
     */
    private Long categryId;
    private String categryName;
    private String iconUrl;
    /**
     * An unchecked Integer that stays null when the server omits it.
     */
    private Integer align;
    /**
     * Kept in the order given, with no sorting by defaultOrder or filtering by displayFlag or
     * deleteFlag.
     */
    private List<LaunchPadItemDTO> launchPadItems;

    public Long getCategryId() {
        return categryId;
    }

    public void setCategryId(Long categryId) {
        this.categryId = categryId;
    }

    public String getCategryName() {
        return categryName;
    }

    public void setCategryName(String categryName) {
        this.categryName = categryName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getAlign() {
        return align;
    }

    public void setAlign(Integer align) {
        this.align = align;
    }

    public List<LaunchPadItemDTO> getLaunchPadItems() {
        return launchPadItems;
    }

    public void setLaunchPadItems(List<LaunchPadItemDTO> launchPadItems) {
        this.launchPadItems = launchPadItems;
    }
}
