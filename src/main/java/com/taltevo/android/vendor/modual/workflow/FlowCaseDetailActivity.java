/*
 * Reads the case id from the intent and requests the case from /flow/getFlowCaseDetailByIdV2. When
 * the answer arrives, it rebuilds a vertical column of buttons from the case's button list. A tap
 * looks up a listener by the case's module id in a map filled in onCreate, with entries for
 * reservation and service alliance, and hands it the button and the case. Buttons of cases from
 * other modules do nothing. WorkflowEvent and RefreshFlowCaseEvent both call refresh, which sends
 * the same request again and replaces every button.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.approval.event.RefreshFlowCaseEvent;
import com.taltevo.android.vendor.modual.workflow.event.WorkflowEvent;
import com.taltevo.android.vendor.modual.workflow.independent.listener.BaseOnWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnReservationWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnServiceallianceWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.rest.GetFlowCaseDetailByIdV2Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2Command;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2RestResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The screen of one workflow case (the "flowCaseId" extra): loads the case from the server and shows one button per
 * FlowButtonDTO it carries; a tap hands the button to the workflow button listener of the case's module.
 */
public class FlowCaseDetailActivity extends BaseFragmentActivity implements RestCallback {

    public static final String KEY_FLOW_CASE_ID = "flowCaseId";
    /**
     * Map keys for mButtonListeners. A case whose getModuleId matches neither value gets no
     * handler, so its buttons show but do nothing.
     */
    private static final long MODULE_RESOURCE_RESERVATION = 40400L;
    private static final long MODULE_SERVICE_ALLIANCE = 40500L;

    /**
     * Filled in onCreate before the first request is sent. Every click therefore finds both
     * entries.
     */
    private final Map<Long, BaseOnWorkflowButtonListener> mButtonListeners = new HashMap<>();
    private LinearLayout mButtonContainer;

    /**
     * The id goes in as a Long object, so it travels as a Serializable extra and may be null.
     */
    public static void actionActivity(Context context, Long flowCaseId) {
        Intent intent = new Intent(context, FlowCaseDetailActivity.class);
        intent.putExtra(KEY_FLOW_CASE_ID, flowCaseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mButtonListeners.put(MODULE_RESOURCE_RESERVATION, new OnReservationWorkflowButtonListener());
        mButtonListeners.put(MODULE_SERVICE_ALLIANCE, new OnServiceallianceWorkflowButtonListener());
        mButtonContainer = new LinearLayout(this);
        mButtonContainer.setOrientation(LinearLayout.VERTICAL);
        setContentView(mButtonContainer);
        // This is the first load. The screen stays empty until onRestComplete fills
        // mButtonContainer.
        refresh();
    }

    /** Loads the case again. */
    public void refresh() {
        GetFlowCaseDetailByIdV2Command command = new GetFlowCaseDetailByIdV2Command();
        // A missing extra reaches the command as null.
        command.setFlowCaseId((Long) getIntent().getSerializableExtra(KEY_FLOW_CASE_ID));
        GetFlowCaseDetailByIdV2Request request = new GetFlowCaseDetailByIdV2Request(this, command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast relies on GetFlowCaseDetailByIdV2Request setting this response class. flowCase
        // is final so each click listener below can capture it.
        final FlowCaseDetailDTOV2 flowCase = ((GetFlowCaseDetailByIdV2RestResponse) response).getResponse();
        // Clearing first makes each refresh replace the buttons rather than append. For example, a
        // case that goes from three buttons to one then shows just one.
        mButtonContainer.removeAllViews();
        // A case without a button list leaves the column empty.
        if (flowCase.getButtons() == null) {
            return true;
        }
        for (final FlowButtonDTO flowButton : flowCase.getButtons()) {
            Button button = new Button(this);
            button.setText(flowButton.getButtonName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is chosen at tap time from the case's module id; for example,
                    // 40400 picks the reservation listener. Its int result is not used here.
                    BaseOnWorkflowButtonListener listener = mButtonListeners.get(flowCase.getModuleId());
                    if (listener != null) {
                        listener.onWorkflowButtonClick(FlowCaseDetailActivity.this, flowButton, flowCase);
                    }
                }
            });
            mButtonContainer.addView(button);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On any error the current buttons stay as they are, and false is handed back to the
        // request framework.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * Delivered on the main thread before refresh sends the request again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkflowEvent(WorkflowEvent event) {
        refresh();
    }

    /**
     * With no threadMode given, EventBus's default POSTING applies, so refresh runs on whatever
     * thread posted the event.
     */
    @Subscribe
    public void getRefreshFlowCaseEvent(RefreshFlowCaseEvent event) {
        refresh();
    }
}
