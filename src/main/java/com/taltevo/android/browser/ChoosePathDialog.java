/*
 * Shows a list dialog of page configs and reports which one the user picks. show builds one label
 * per config in list order, so a tap's index maps straight back into configs. The listener
 * receives the chosen config or the cancel. With no listener, the choice is dropped.
 */
package com.taltevo.android.browser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Lets the user choose one of the several pages a namespace opens (by each config's remark, or
 * its path when it has none).
 */
public class ChoosePathDialog {

    public interface OnChoosedListener {
        void onChoosed(PathConfig conf);

        /**
         * Called when the dialog is cancelled, by back or an outside tap; picking an item
         * dismisses the dialog without calling this.
         */
        void onCancel();
    }

    private final Context context;
    private final ArrayList<PathConfig> configs;
    /**
     * Read only when the dialog reports back, so it can be set or replaced after show.
     */
    private OnChoosedListener listener;

    public ChoosePathDialog(Context context, ArrayList<PathConfig> configs) {
        this.context = context;
        this.configs = configs;
    }

    public void setOnChoosedListener(OnChoosedListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] names = new String[configs.size()];
        for (int i = 0; i < names.length; i++) {
            PathConfig config = configs.get(i);
            // A null or empty remark falls back to the path; for example, remark "" with path "/a"
            // shows "/a".
            names[i] = config.remark == null || config.remark.isEmpty() ? config.path : config.remark;
        }
        new AlertDialog.Builder(context)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // which is a position in names, and names follows the order of
                            // configs, so it indexes configs directly.
                            listener.onChoosed(configs.get(which));
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }
}
