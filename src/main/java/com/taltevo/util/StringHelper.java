/*
 * Serializes any object to a JSON string by passing it to GsonHelper.toJson.
 */
package com.taltevo.util;

import com.taltevo.android.volley.vendor.tools.GsonHelper;

public class StringHelper {

    public static String toJsonString(Object object) {
        return GsonHelper.toJson(object);
    }
}
