package com.taltevo.android.sdk.widget.dialog;

import java.util.List;

/**
 * One row of a BottomMultistageDialog. Its children, when it has any, make up the next level. The
 * text is textId, or title when textId is 0.
 */
public class BottomMultistagDialogItem {

    public int textId;
    public String title;
    private boolean select;
    private List<BottomMultistagDialogItem> bottomDialogItems;

    public BottomMultistagDialogItem(String title, List<BottomMultistagDialogItem> bottomDialogItems) {
        this.title = title;
        this.bottomDialogItems = bottomDialogItems;
    }

    public List<BottomMultistagDialogItem> getBottomDialogItems() {
        return bottomDialogItems;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
