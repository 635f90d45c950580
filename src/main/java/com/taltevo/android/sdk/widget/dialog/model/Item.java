package com.taltevo.android.sdk.widget.dialog.model;

/** One cell of a BottomGridDialog row: an icon over a text; a click reports id. */
public class Item {

    public int id;
    public int iconRes;
    public int textRes;

    public Item(int id, int iconRes, int textRes) {
        this.id = id;
        this.iconRes = iconRes;
        this.textRes = textRes;
    }
}
