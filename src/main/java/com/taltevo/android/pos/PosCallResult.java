/*
 * An immutable pair of a success flag and a text; TerminalPos builds one for each action.
 */
package com.taltevo.android.pos;

/** The outcome of one POS action. */
public class PosCallResult {
    private final boolean suc;
    private final String desc;

    public PosCallResult(boolean suc, String desc) {
        this.suc = suc;
        this.desc = desc;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getDesc() {
        return desc;
    }
}
