package com.taltevo.android.sdk.widget.dialog;

/** One choice of a BottomDialog: its id, its text (a string resource, or title) and its style. */
public class BottomDialogItem {

    /** The plain style. */
    public static final int STYLE_NORMAL = 0;
    /** A destructive choice, shown in red. */
    public static final int STYLE_WARNING = 1;

    public int id;
    public int textId;
    public String title;
    public int style;
    public boolean isSelect;

    public BottomDialogItem(int id, int textId) {
        this(id, textId, STYLE_NORMAL);
    }

    public BottomDialogItem(int id, int textId, int style) {
        this.id = id;
        this.textId = textId;
        this.style = style;
    }
}
