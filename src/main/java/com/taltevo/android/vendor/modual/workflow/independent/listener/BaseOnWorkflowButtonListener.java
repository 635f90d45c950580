package com.taltevo.android.vendor.modual.workflow.independent.listener;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.rest.flow.FlowButtonDTO;

/**
 * A business module's handler of its own workflow buttons, called by the workflow screens with the case
 * (FlowCaseBriefDTO or FlowCaseDetailDTOV2).
 */
public interface BaseOnWorkflowButtonListener {
    /** @return 1 handled, -1 handled by a dialog still open or refused, 0 not this handler's button */
    int onWorkflowButtonClick(BaseFragmentActivity activity, FlowButtonDTO button, Object object);
}
