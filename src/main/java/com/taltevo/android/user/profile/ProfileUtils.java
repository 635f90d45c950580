package com.taltevo.android.user.profile;

/** Shows parts of the user's profile. */
public class ProfileUtils {

    /** The phone number with its middle four digits masked, e.g. 138****0001; short numbers are kept. */
    public static String hidePhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        int start = phone.length() - 8;
        return phone.substring(0, start) + "****" + phone.substring(start + 4);
    }
}
