package com.taltevo.android.modual.workbench;

import com.taltevo.android.modual.address.standard.AddressModel;

/**
 * The current workbench (company) the user picked; null until one is picked.
 */
public class WorkbenchHelper {
    private static AddressModel sCurrent;

    public static void setCurrent(AddressModel current) {
        sCurrent = current;
    }

    /** The current organization's id. */
    public static Long getOrgId() {
        return sCurrent == null ? null : sCurrent.getId();
    }
}
