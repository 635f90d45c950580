/*
 * Holds a list of ShortcutN3DTouchesDTO entries. The list is kept and returned by reference, so a
 * caller's changes show through here.
 */
package com.taltevo.rest.shortcut_n_3dtouch;

import java.util.List;

public class ListShortcutN3DTouches {

    private List<ShortcutN3DTouchesDTO> shortcutN3DTouchesDTOs;

    public List<ShortcutN3DTouchesDTO> getShortcutN3DTouchesDTOs() {
        return shortcutN3DTouchesDTOs;
    }

    public void setShortcutN3DTouchesDTOs(List<ShortcutN3DTouchesDTO> shortcutN3DTouchesDTOs) {
        this.shortcutN3DTouchesDTOs = shortcutN3DTouchesDTOs;
    }
}
