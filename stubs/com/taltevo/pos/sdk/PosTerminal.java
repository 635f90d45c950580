/*
 * Stand-in for the POS terminal vendor's SDK (a device; the SDK is not served). No terminal is
 * driven: each call does what its name says to the terminal's state (open, closed, lines printed,
 * paper cut) and records it; a call on a closed terminal answers NOT_OPEN, as the device does.
 */
package com.taltevo.pos.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PosTerminal {
    public static final int OK = 0;
    public static final int NOT_OPEN = -2;

    private static PosTerminal sInstance;

    private boolean open;
    private final List<String> printed = new ArrayList<>();
    private int cuts;

    private PosTerminal() {
    }

    public static synchronized PosTerminal getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PosTerminal();
        }
        return sInstance;
    }

    public synchronized int open() {
        open = true;
        return OK;
    }

    public synchronized int close() {
        open = false;
        return OK;
    }

    public synchronized int printText(String text) {
        if (!open) {
            return NOT_OPEN;
        }
        printed.add(text);
        return OK;
    }

    public synchronized int cutPaper() {
        if (!open) {
            return NOT_OPEN;
        }
        cuts++;
        return OK;
    }

    public String describe(int code) {
        return code == NOT_OPEN ? "终端未打开" : "终端错误: " + code;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    /** What the terminal has printed, in order. */
    public synchronized List<String> getPrinted() {
        return Collections.unmodifiableList(new ArrayList<>(printed));
    }

    public synchronized int getCuts() {
        return cuts;
    }
}
