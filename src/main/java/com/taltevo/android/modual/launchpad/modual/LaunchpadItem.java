package com.taltevo.android.modual.launchpad.modual;

import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;

import java.util.ArrayList;
import java.util.List;

/** A launchpad item with how its grid cell shows it. */
public class LaunchpadItem {

    public LaunchPadItemDTO launchPadItemDTO;
    public NavItem navItem = new NavItem();

    public static class NavItem {
        /** The user may remove it from the launchpad (every item but the "more" button). */
        public boolean deletable;
        /** Grid cells it takes. */
        public int spans = 1;
        public String desc;
    }

    public static List<LaunchpadItem> wrap(List<LaunchPadItemDTO> dtos) {
        List<LaunchpadItem> items = new ArrayList<>();
        if (dtos == null) {
            return items;
        }
        for (LaunchPadItemDTO dto : dtos) {
            LaunchpadItem item = new LaunchpadItem();
            item.launchPadItemDTO = dto;
            if (dto != null) {
                item.navItem.desc = dto.getItemLabel();
                item.navItem.deletable = dto.getActionType() == null
                        || dto.getActionType() != ActionType.MORE_BUTTON.getCode();
            }
            items.add(item);
        }
        return items;
    }
}
