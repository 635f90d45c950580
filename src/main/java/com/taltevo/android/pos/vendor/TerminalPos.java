/*
 * Wraps the SDK terminal: each @PosInterface action calls one PosTerminal method and maps its int
 * code through result, and onRecycle closes the terminal.
 */
package com.taltevo.android.pos.vendor;

import android.content.Context;

import com.taltevo.android.pos.PosCallResult;
import com.taltevo.android.pos.PosInterface;
import com.taltevo.android.pos.base.BasePos;
import com.taltevo.pos.sdk.PosTerminal;

/** The POS terminal of vendor 1 (PosController.VENDOR_TERMINAL), through its SDK's PosTerminal. */
public class TerminalPos extends BasePos {
    private final PosTerminal terminal;

    public TerminalPos(Context context) {
        super(context);
        terminal = PosTerminal.getInstance(context);
    }

    @PosInterface("open")
    public PosCallResult open() {
        return result(terminal.open());
    }

    @PosInterface("close")
    public PosCallResult close() {
        return result(terminal.close());
    }

    @PosInterface(value = "printText", params = {"text"})
    public PosCallResult printText(Object text) {
        // A null text fails without touching the terminal; any other object is printed through
        // String.valueOf, so 12 prints 12.
        if (text == null) {
            return new PosCallResult(false, "text 为空");
        }
        return result(terminal.printText(String.valueOf(text)));
    }

    @PosInterface("cutPaper")
    public PosCallResult cutPaper() {
        return result(terminal.cutPaper());
    }

    @Override
    public void onRecycle() {
        terminal.close();
    }

    private PosCallResult result(int code) {
        // Only PosTerminal.OK counts as success; every other code takes its description from
        // terminal.describe.
        return code == PosTerminal.OK ? new PosCallResult(true, "成功") : new PosCallResult(false, terminal.describe(code));
    }
}
