/*
 * Carries only a namespace id, as an Integer that stays null until set.
 */
package com.taltevo.rest.shortcut_n_3dtouch;

public class GetShortcutN3DTouchesCommand {

    private Integer namespaceId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
