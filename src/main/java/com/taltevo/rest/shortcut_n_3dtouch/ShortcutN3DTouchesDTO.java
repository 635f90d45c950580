/*
 * Keeps each shortcut's id, label, icon address and action as plain fields with no logic.
 */
package com.taltevo.rest.shortcut_n_3dtouch;

/**
 * One home-screen shortcut: its label, its icon and the action it opens.
 */
public class ShortcutN3DTouchesDTO {

    private Long id;
    private String entryName;
    private String iconUrl;
    /**
     * An Integer code chosen elsewhere. Together with actionData it decides what opening the
     * shortcut does, and this class reads neither of them.
     */
    private Integer actionType;
    /**
     * A string whose format depends on actionType; it is stored unparsed.
     */
    private String actionData;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEntryName() {
        return entryName;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public String getActionData() {
        return actionData;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }
}
