package com.taltevo.android.group;

import android.support.v4.app.Fragment;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.rest.group.ListPublicGroupCommand;

/**
 * The clubs of a type the logged-in user has joined (ListPublicGroupsRequest with the user), by name; shown by
 * the club tab once the user has joined one.
 */
public class ClubFragment extends AllClubFragment {

    public static Fragment newInstance(boolean index, Byte clubType) {
        return withArguments(new ClubFragment(), index, clubType);
    }

    @Override
    protected ListPublicGroupCommand command() {
        ListPublicGroupCommand cmd = super.command();
        cmd.setUserId(LocalPreferences.getUid(getContext()));
        return cmd;
    }
}
