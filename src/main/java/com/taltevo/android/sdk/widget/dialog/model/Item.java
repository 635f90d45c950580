package com.taltevo.android.sdk.widget.dialog.model;

/** One cell of a BottomGridDialog row: its id (reported on a tap), icon and text. */
public class Item {

    private final int id;
    private final int iconRes;
    private final int textRes;

    public Item(int id, int iconRes, int textRes) {
        this.id = id;
        this.iconRes = iconRes;
        this.textRes = textRes;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTextRes() {
        return textRes;
    }
}
