/*
 * Tests FlowCaseDetailActivity against workflow cases served by the stub server. open() launches
 * it from a host activity with a case id and waits until the expected number of buttons are in the
 * content view. Case 1 has three buttons, each checked by its effect: a local payment broadcast, a
 * message dialog, and an amount dialog that updates the rental bill and reloads the buttons. Case
 * 2's single button opens ServiceAllianceNewEventFragment, and two submissions must leave both
 * events at the server in the order sent.
 */
package com.taltevo.android.vendor.modual.workflow;

import static com.taltevo.android.testing.RestStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.pay.PayConstant;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.dialog.ZlInputDialog;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceNewEventFragment;
import com.taltevo.stub.server.StubServer;
import com.taltevo.zlpay.PaySdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A workflow case's screen, opened with the case's id: its buttons from the stand-in, each handled by its module. */
@RunWith(RobolectricTestRunner.class)
public class FlowCaseDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = RestStandIn.start(app);
        StaticUtils.setSessionId("seed-token-1");
        LocalPreferences.saveUid(app, 1);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The buttons come from an asynchronous fetch, so this polls for the expected count rather
     * than waiting a fixed time.
     */
    private static FlowCaseDetailActivity open(Activity host, long flowCaseId, int buttons) {
        FlowCaseDetailActivity.actionActivity(host, flowCaseId);
        FlowCaseDetailActivity activity = Robolectric.buildActivity(FlowCaseDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> content(activity).getChildCount() == buttons);
        return activity;
    }

    /**
     * The buttons are the direct children of content's first child; button() casts by position, so
     * any other view type there throws ClassCastException.
     */
    private static ViewGroup content(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static Button button(Activity activity, int index) {
        return (Button) content(activity).getChildAt(index);
    }

    @Test
    public void eachButtonOfACaseDoesWhatItsModulesListenerDoes() {
        FlowCaseDetailActivity reservation = open(host, 1L, 3);
        assertEquals("Pay online", button(reservation, 0).getText().toString());

        final List<Intent> payments = new ArrayList<>();
        // Registered before the click so the payment broadcast is not missed; it collects every
        // intent sent on the payment notifier action.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                payments.add(intent);
            }
        }, new IntentFilter(PayConstant.EH_LOCAL_ACTION_PAYMENT_NOTIFIER));
        button(reservation, 0).performClick();
        await(() -> !payments.isEmpty());
        // The broadcast must report unpaid; 0 is only the fallback if the extra is missing.
        assertEquals(PaySdk.STATUS_UNPAID, payments.get(0).getIntExtra("payment_status_key", 0));

        button(reservation, 1).performClick();
        // The second button's module shows a dialog whose message this reads.
        assertEquals("Pay at the front desk", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).dismiss();

        // Kept to tell later whether the button views were rebuilt.
        View shown = button(reservation, 2);
        shown.performClick();
        ZlInputDialog amount = (ZlInputDialog) ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.et_input_content)).setText("150");
        amount.findViewById(R.id.btn_input_positive).performClick();
        // The amount entered as 150 must arrive at the server as 15000, a factor of 100.
        await(() -> server.getStore().find("rentalBills", "id", 1).get("amount").getAsLong() == 15000L);
        // After the change the activity reloads: there are still three buttons, but index 2 holds
        // a new view.
        await(() -> content(reservation).getChildCount() == 3 && button(reservation, 2) != shown); // reloaded
    }

    @Test
    public void aServiceAllianceCasesNewEventPageSendsEachEventToTheCase() {
        FlowCaseDetailActivity alliance = open(host, 2L, 1);
        // Two events in a row check both that each submission works and the order they are stored
        // in.
        for (String event : new String[]{"The lift is stuck", "The provider came"}) {
            button(alliance, 0).performClick();
            Intent opened = shadowOf(alliance).getNextStartedActivity();
            assertEquals(ServiceAllianceNewEventFragment.class.getName(), opened.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
            FragmentLaunch page = Robolectric.buildActivity(FragmentLaunch.class, opened).setup().get();
            // An empty submission only shows a toast, and the page stays open.
            page.findViewById(R.id.btn_submit).performClick();
            assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
            assertFalse(page.isFinishing());
            ((EditText) page.findViewById(R.id.et_event_content)).setText(event);
            page.findViewById(R.id.btn_submit).performClick();
            // The submission is asynchronous; the page finishes with RESULT_OK once the server has
            // accepted it.
            await(page::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        }
        List<String> held = new ArrayList<>();
        // Collects the content of the events stored for alliance 2; the assert requires the store
        // to return them in the order they were sent.
        for (JsonObject event : server.getStore().findAll("serviceAllianceEvents", "serviceAllianceId", 2)) {
            held.add(event.get("content").getAsString());
        }
        assertEquals(Arrays.asList("The lift is stuck", "The provider came"), held);
    }
}
