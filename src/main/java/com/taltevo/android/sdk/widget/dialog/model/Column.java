package com.taltevo.android.sdk.widget.dialog.model;

import java.util.List;

/** One row of a BottomGridDialog, with an optional title. */
public class Column {

    private String title;
    private List<Item> items;

    public String getTitle() {
        return title;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
