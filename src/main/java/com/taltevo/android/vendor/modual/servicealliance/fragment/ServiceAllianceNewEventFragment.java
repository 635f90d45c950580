/*
 * Runs inside FragmentLaunch, which actionActivityForResult starts for a result with the case id
 * as an extra. The layout holds a text box and a submit button wired to submit. submit trims the
 * text and refuses empty input with a toast. Otherwise it builds an AddServiceAllianceEventCommand
 * from the id and text and queues the request. Only the completion callback closes the page, so
 * the caller's onActivityResult sees REQUEST_CODE with RESULT_OK.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.vendor.modual.servicealliance.rest.AddServiceAllianceEventRequest;
import com.taltevo.android.volley.vendor.RestCompleteCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.servicealliance.AddServiceAllianceEventCommand;

/**
 * The new-event page of a service-alliance case, opened from its workflow button: what happened, sent to the
 * server for the case; then the page closes with RESULT_OK.
 */
public class ServiceAllianceNewEventFragment extends Fragment {
    /**
     * The calling activity matches onActivityResult against this code to know the event was added.
     */
    public static final int REQUEST_CODE = 1001;
    public static final String KEY_SERVICE_ALLIANCE_ID = "serviceAllianceId";

    private EditText mContent;

    /**
     * The id is passed as a Long object, so putExtra stores it as a Serializable extra.
     */
    public static void actionActivityForResult(Activity activity, Long serviceAllianceId) {
        Intent intent = new Intent(activity, FragmentLaunch.class);
        intent.putExtra(FragmentLaunch.KEY_FRAGMENT_NAME, ServiceAllianceNewEventFragment.class.getName());
        // submit reads this value back through getArguments, so it depends on FragmentLaunch
        // passing its extras to the fragment as arguments.
        intent.putExtra(KEY_SERVICE_ALLIANCE_ID, serviceAllianceId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain et_event_content and btn_submit, or the lookups below fail.
        View view = inflater.inflate(R.layout.fragment_service_alliance_new_event, container, false);
        mContent = (EditText) view.findViewById(R.id.et_event_content);
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    private void submit() {
        // Trimming makes whitespace-only input count as empty, so it is refused with the same
        // toast.
        String content = mContent.getText().toString().trim();
        if (content.isEmpty()) {
            ToastManager.showToastShort(getContext(), R.string.toast_input_null_content);
            return;
        }
        AddServiceAllianceEventCommand command = new AddServiceAllianceEventCommand();
        // If the argument is absent, getLong gives 0 rather than failing.
        command.setServiceAllianceId(getArguments().getLong(KEY_SERVICE_ALLIANCE_ID));
        command.setContent(content);
        AddServiceAllianceEventRequest request = new AddServiceAllianceEventRequest(getContext(), command);
        // Only completion is handled. When onRestComplete does not run, the page stays open with
        // the text still in the box.
        request.setRestCallback(new RestCompleteCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The answer can arrive after the page was left. getActivity is then null, and
                // nothing is set or finished.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                return true;
            }
        });
        // Queues the call through RestRequestManager with this fragment passed alongside the
        // request.
        RestRequestManager.addRequest(request.call(), this);
    }
}
