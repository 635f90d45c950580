/*
 * Stand-in for the receipt printer SDK (a vendor device, not to be had here): it records each text it is
 * given to print, in order.
 */
package com.taltevo.stub.printer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Printer {
    private static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());

    /** Prints the text; false for none. */
    public static boolean print(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        PRINTED.add(text);
        return true;
    }

    public static List<String> printed() {
        return new ArrayList<>(PRINTED);
    }
}
