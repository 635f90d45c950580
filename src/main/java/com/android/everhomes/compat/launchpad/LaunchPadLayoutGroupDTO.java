package com.android.everhomes.compat.launchpad;

import com.taltevo.rest.launchpadbase.ItemGroupDTO;

/** One widget group of a launchpad layout's layoutJson: the same fields as the standard launchpad's ItemGroupDTO. */
public class LaunchPadLayoutGroupDTO extends ItemGroupDTO {
}
