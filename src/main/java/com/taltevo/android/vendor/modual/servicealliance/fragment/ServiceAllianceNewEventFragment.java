package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.base.FragmentLaunch;

/**
 * The new-event page of a service-alliance case, opened from its workflow button.
 */
public class ServiceAllianceNewEventFragment extends Fragment {
    public static final int REQUEST_CODE = 1001;
    public static final String KEY_SERVICE_ALLIANCE_ID = "serviceAllianceId";

    public static void actionActivityForResult(Activity activity, Long serviceAllianceId) {
        Intent intent = new Intent(activity, FragmentLaunch.class);
        intent.putExtra(FragmentLaunch.KEY_FRAGMENT_NAME, ServiceAllianceNewEventFragment.class.getName());
        intent.putExtra(KEY_SERVICE_ALLIANCE_ID, serviceAllianceId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setText("新建事件 #" + getArguments().getLong(KEY_SERVICE_ALLIANCE_ID));
        return view;
    }
}
