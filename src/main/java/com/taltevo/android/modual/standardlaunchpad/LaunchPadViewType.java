package com.taltevo.android.modual.standardlaunchpad;

import com.taltevo.android.modual.standardlaunchpad.view.LaunchPadBaseView;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.NavigatorView;
import com.taltevo.rest.launchpad.Widget;

/** The standard launchpad's widget views by widget code; a code it does not draw gives null (left out). */
public enum LaunchPadViewType {
    NAVIGATOR(Widget.NAVIGATOR.getCode(), NavigatorView.class);

    private final String code;
    private final Class<? extends LaunchPadBaseView> clazz;

    LaunchPadViewType(String code, Class<? extends LaunchPadBaseView> clazz) {
        this.code = code;
        this.clazz = clazz;
    }

    public static Class<? extends LaunchPadBaseView> fromCode(String code) {
        for (LaunchPadViewType type : values()) {
            if (type.code.equals(code)) {
                return type.clazz;
            }
        }
        return null;
    }
}
