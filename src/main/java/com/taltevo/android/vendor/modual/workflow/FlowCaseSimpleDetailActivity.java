/*
 * Reacts to three events. FinishFlowCaseEvent closes the screen. PaymentNotifyEvent and
 * RefreshFlowCaseEvent reload it through refresh with no delay, which recreates the activity.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.os.Handler;
import android.os.Looper;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.approval.event.RefreshFlowCaseEvent;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.vendor.modual.resourcereservation.event.FinishFlowCaseEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The short screen of one workflow case.
 */
public class FlowCaseSimpleDetailActivity extends BaseFragmentActivity {

    /** Loads the case again after delayMillis (the server may still be processing it). */
    public void refresh(long delayMillis) {
        // Posting to the main looper lets refresh be called from any thread, including the poster
        // thread of RefreshFlowCaseEvent.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the screen began finishing during the delay, recreate is skipped, so a closed
                // screen is not rebuilt.
                if (!isFinishing()) {
                    recreate();
                }
            }
        }, delayMillis);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishFlowCaseEvent(FinishFlowCaseEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        refresh(0L);
    }

    @Subscribe
    public void getRefreshFlowCaseEvent(RefreshFlowCaseEvent event) {
        refresh(0L);
    }
}
