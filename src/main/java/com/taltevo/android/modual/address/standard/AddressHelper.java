package com.taltevo.android.modual.address.standard;

/**
 * The current address (home) the user picked; null until one is picked.
 */
public class AddressHelper {
    private static AddressModel sCurrent;

    public static AddressModel getCurrent() {
        return sCurrent;
    }

    public static void setCurrent(AddressModel current) {
        sCurrent = current;
    }
}
