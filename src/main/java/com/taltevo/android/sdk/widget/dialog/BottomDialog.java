/*
 * Adapts a one-method listener to BottomUiDialog's listener, which also has onCancel; the item
 * list is copied into a new ArrayList before it reaches the base class.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A BottomUiDialog whose listener hears only the chosen item; cancelling just closes it.
 */
public class BottomDialog extends BottomUiDialog {

    public interface OnBottomDialogClickListener {
        void onClick(BottomDialogItem item);
    }

    public BottomDialog(Context context, List<BottomDialogItem> items, final OnBottomDialogClickListener listener) {
        // Later changes to the caller's list do not reach the dialog; a null items list throws
        // here.
        super(context, new ArrayList<>(items), new BottomUiDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                if (listener != null) {
                    listener.onClick(item);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
