package com.taltevo.android.modual.business.utils;

import android.view.Gravity;

import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.rest.launchpad.ItemDisplayFlag;

public class AppManageUtils {

    /** A title's align code (0 left, 1 centre, 2 right) as a gravity; unknown or none is left. */
    public static int transformTitleGravity(Integer align) {
        if (align == null) {
            return Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }
        switch (align) {
            case 1:
                return Gravity.CENTER;
            case 2:
                return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            default:
                return Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }
    }

    /** Whether the item is on the launchpad. */
    public static boolean isAppChecked(LaunchpadItem item) {
        return item != null && item.launchPadItemDTO != null && item.launchPadItemDTO.getDisplayFlag() != null
                && item.launchPadItemDTO.getDisplayFlag() == ItemDisplayFlag.DISPLAY.getCode();
    }
}
