package com.taltevo.android.vendor.modual.printer;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.stub.printer.Printer;

/** Prints a page's text on the receipt printer; the user is told when nothing was printed. */
public class PrinterController {
    private static PrinterController sInstance;

    public static synchronized PrinterController getInstance() {
        if (sInstance == null) {
            sInstance = new PrinterController();
        }
        return sInstance;
    }

    public void init(Activity activity, String content) {
        if (!Printer.print(content)) {
            ToastManager.showToastShort(activity, R.string.printer_nothing_printed);
        }
    }
}
