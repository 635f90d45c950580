package com.taltevo.android.sdk.widget.dialog;

/**
 * One row of a bottom list dialog. The text is textId, or title when textId is 0. style 1 shows the
 * action colour, 2 a grey disabled row; isSelect shows a tick.
 */
public class BottomDialogItem {

    public int id;
    public int textId;
    public String title;
    public int style;
    public boolean isSelect;

    public BottomDialogItem(int id, int textId) {
        this(id, textId, 0);
    }

    public BottomDialogItem(int id, int textId, int style) {
        this.id = id;
        this.textId = textId;
        this.style = style;
    }
}
