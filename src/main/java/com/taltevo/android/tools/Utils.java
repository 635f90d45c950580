/*
 * Tests strings for null, whitespace-only content, or the exact text "null".
 */
package com.taltevo.android.tools;

public class Utils {

    public static boolean isNullString(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }
}
