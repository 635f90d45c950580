/*
 * Loads one list of clubs once the view exists. onCreateView makes a ListView backed by an
 * ArrayAdapter of names, and onViewCreated sends the request built by command(). onRestComplete
 * then replaces the adapter's contents and posts UpdateLoadingStateEvent for the page's club type.
 * command() is the hook a subclass overrides to narrow the query, as ClubFragment does by adding
 * the user id. The arguments must be set through newInstance or withArguments, since command() and
 * clubType() read the club type from them.
 */
package com.taltevo.android.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.group.event.UpdateLoadingStateEvent;
import com.taltevo.android.rest.group.ListPublicGroupsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * All public clubs of a type (ListPublicGroupsRequest without a user), by name; shown by the club tab to users
 * who have joined none or are logged out.
 */
public class AllClubFragment extends Fragment implements RestCallback {
    static final String KEY_INDEX = "key_index";
    static final String KEY_CLUB_TYPE = "club_type";

    private ArrayAdapter<String> mAdapter;

    public static Fragment newInstance(boolean index, Byte clubType) {
        return withArguments(new AllClubFragment(), index, clubType);
    }

    /**
     * Package-visible so ClubFragment can give its own instance the same arguments.
     */
    static Fragment withArguments(Fragment fragment, boolean index, Byte clubType) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, index);
        // The Byte is unboxed for putByte, so clubType must not be null.
        args.putByte(KEY_CLUB_TYPE, clubType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        return listView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sent from onViewCreated, after mAdapter exists, so the callback has an adapter to fill.
        ListPublicGroupsRequest request = new ListPublicGroupsRequest(getContext(), command());
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    /** The command listing this page's clubs: the public clubs of its type. */
    protected ListPublicGroupCommand command() {
        ListPublicGroupCommand cmd = new ListPublicGroupCommand();
        // Reads back the byte stored by withArguments; a missing key would read as 0.
        cmd.setClubType(getArguments().getByte(KEY_CLUB_TYPE));
        return cmd;
    }

    @Override
    public void onDestroy() {
        // Cancels the requests queued under this fragment when it is destroyed.
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Clearing first makes each response replace the list rather than add to it. A null club
        // list leaves the list empty.
        mAdapter.clear();
        if (((ListPublicGroupsRestResponse) response).getResponse() != null) {
            for (GroupDTO group : ((ListPublicGroupsRestResponse) response).getResponse()) {
                mAdapter.add(group.getName());
            }
        }
        // Posted even for an empty result, so the tab can hide its loading view either way.
        EventBus.getDefault().post(new UpdateLoadingStateEvent(clubType(getArguments())));
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On error the list stays as it was and no UpdateLoadingStateEvent is posted.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    static ClubType clubType(Bundle args) {
        // Any stored code other than GUILD's code maps to NORMAL.
        return args.getByte(KEY_CLUB_TYPE) == ClubType.GUILD.getCode() ? ClubType.GUILD : ClubType.NORMAL;
    }
}
