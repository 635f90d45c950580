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
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.group.ListPublicGroupsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * The clubs of a type the logged-in user has joined (ListPublicGroupsRequest with the user), by name; shown by
 * the club tab once the user has joined one.
 */
public class ClubFragment extends Fragment implements RestCallback {
    private ArrayAdapter<String> mAdapter;

    public static Fragment newInstance(boolean index, Byte clubType) {
        Fragment fragment = new ClubFragment();
        Bundle args = new Bundle();
        args.putBoolean(AllClubFragment.KEY_INDEX, index);
        args.putByte(AllClubFragment.KEY_CLUB_TYPE, clubType);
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
        ListPublicGroupCommand cmd = new ListPublicGroupCommand();
        cmd.setUserId(LocalPreferences.getUid(getContext()));
        cmd.setClubType(getArguments().getByte(AllClubFragment.KEY_CLUB_TYPE));
        ListPublicGroupsRequest request = new ListPublicGroupsRequest(getContext(), cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public void onDestroy() {
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mAdapter.clear();
        if (((ListPublicGroupsRestResponse) response).getResponse() != null) {
            for (GroupDTO group : ((ListPublicGroupsRestResponse) response).getResponse()) {
                mAdapter.add(group.getName());
            }
        }
        EventBus.getDefault().post(new UpdateLoadingStateEvent(AllClubFragment.clubType(getArguments())));
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
