package com.taltevo.android.sdk.widget.dialog;

/** One choice of a BottomDialog: the id the listener gets and its text. */
public class BottomDialogItem {
    public int id;
    public int titleRes;

    public BottomDialogItem(int id, int titleRes) {
        this.id = id;
        this.titleRes = titleRes;
    }
}
