/*
 * Wraps one server category together with its launchpad items, which are converted once when the
 * block is built.
 */
package com.taltevo.android.modual.business.modual;

import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.rest.launchpad.CategryItemDTO;

import java.util.List;

/** One category of the app management screen: its title row and its items. */
public class AppCategoryBlock {

    private final CategryItemDTO mCategryItemDTO;
    private final List<LaunchpadItem> mLaunchpadItems;

    public AppCategoryBlock(CategryItemDTO categryItemDTO) {
        mCategryItemDTO = categryItemDTO;
        // Because the items are wrapped here, getLaunchpadItems returns the same list on each
        // call.
        mLaunchpadItems = LaunchpadItem.wrap(categryItemDTO.getLaunchPadItems());
    }

    public String getCategryName() {
        return mCategryItemDTO.getCategryName();
    }

    public String getCategryIconUrl() {
        return mCategryItemDTO.getIconUrl();
    }

    /**
     * May be null; AppManageUtils.transformTitleGravity treats null as left.
     */
    public Integer getCategryAlign() {
        return mCategryItemDTO.getAlign();
    }

    public List<LaunchpadItem> getLaunchpadItems() {
        return mLaunchpadItems;
    }
}
