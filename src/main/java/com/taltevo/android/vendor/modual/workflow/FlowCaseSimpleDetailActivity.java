package com.taltevo.android.vendor.modual.workflow;

import android.os.Handler;
import android.os.Looper;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The short screen of one workflow case.
 */
public class FlowCaseSimpleDetailActivity extends BaseFragmentActivity {

    /** Loads the case again after delayMillis (the server may still be processing it). */
    public void refresh(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    recreate();
                }
            }
        }, delayMillis);
    }
}
