package com.taltevo.android.modual.address.standard;

/**
 * The current community (park) the user picked; null until one is picked.
 */
public class CommunityHelper {
    private static AddressModel sCurrent;

    public static AddressModel getCurrent() {
        return sCurrent;
    }

    public static void setCurrent(AddressModel current) {
        sCurrent = current;
    }

    public static Long getCommunityId() {
        return sCurrent == null ? null : sCurrent.getId();
    }
}
