package com.taltevo.android.vendor.modual.workflow;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.approval.event.RefreshFlowCaseEvent;
import com.taltevo.android.vendor.modual.workflow.event.WorkflowEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen of one workflow case.
 */
public class FlowCaseDetailActivity extends BaseFragmentActivity {

    /** Loads the case again. */
    public void refresh() {
        recreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkflowEvent(WorkflowEvent event) {
        refresh();
    }

    @Subscribe
    public void getRefreshFlowCaseEvent(RefreshFlowCaseEvent event) {
        refresh();
    }
}
