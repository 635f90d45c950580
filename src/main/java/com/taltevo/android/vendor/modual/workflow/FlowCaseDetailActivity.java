package com.taltevo.android.vendor.modual.workflow;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The screen of one workflow case.
 */
public class FlowCaseDetailActivity extends BaseFragmentActivity {

    /** Loads the case again. */
    public void refresh() {
        recreate();
    }
}
