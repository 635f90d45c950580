package com.taltevo.android.pos;

import android.content.Context;

import com.taltevo.android.pos.base.BasePos;
import com.taltevo.android.pos.base.UnSupport;
import com.taltevo.android.pos.vendor.TerminalPos;

/** The POS terminal of a vendor id (pages name it in PosApi.pos). */
public class PosController {
    public static final int VENDOR_TERMINAL = 1;

    /** Null without a context; UnSupport for a vendor this app has no terminal for. */
    public static BasePos getPos(Context context, int vendorId) {
        if (context == null) {
            return null;
        }
        switch (vendorId) {
            case VENDOR_TERMINAL:
                return new TerminalPos(context);
            default:
                return new UnSupport(context);
        }
    }
}
