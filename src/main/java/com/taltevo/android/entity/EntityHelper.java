package com.taltevo.android.entity;

import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;

/**
 * The entity of the user's current scene: the place picked (CommunityHelper), its type and the
 * JSON of its address entry; null before one is picked.
 */
public class EntityHelper {

    public static Byte getEntityType() {
        AddressModel current = CommunityHelper.getCurrent();
        return current == null ? null : current.getType();
    }

    public static String getEntityContent() {
        AddressModel current = CommunityHelper.getCurrent();
        return current == null ? null : current.getAddressJson();
    }
}
