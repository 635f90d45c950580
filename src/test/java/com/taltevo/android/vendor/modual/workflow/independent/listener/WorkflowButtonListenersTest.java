/*
 * Robolectric tests that drive the reservation and service-alliance workflow button listeners
 * through onWorkflowButtonClick, with a FlowCaseDetailActivity as the context and a stub REST
 * server answering their requests. Each test builds buttons with button() and cases with
 * flowCase(), then checks the returned int and what the click left behind: a broadcast, a started
 * page, a dialog, a toast or a changed server record. The tests expect 1 where the click starts a
 * request or a page, -1 where it only shows a dialog or toast, and 0 where the listener declines
 * the button. setUp must run before any click because it starts the server, seeds the session and
 * builds the activity. tearDown resets the shared payment platform so one test's setting cannot
 * leak into the next.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import static com.taltevo.android.testing.RestStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.build.BuildConfigs;
import com.taltevo.android.pay.PayConstant;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.dialog.ZlInputDialog;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceNewEventFragment;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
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
import java.util.List;

/** The workflow buttons of the reservation and service-alliance modules, called as a workflow screen does. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowButtonListenersTest {

    private Application app;
    private StubServer server;
    /**
     * Every listener call gets this activity as its Context, and the dialogs, toasts and started
     * activities it gathers are what the tests read back through Robolectric shadows.
     */
    private FlowCaseDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Started first, so it is running before the activity is built and before any click;
        // tearDown stops it.
        server = RestStandIn.start(app);
        // Seeds a signed-in session, token plus uid 1, for the requests the listeners make;
        // RestLayerTest shows that an unknown token draws a 401.
        StaticUtils.setSessionId("seed-token-1");
        LocalPreferences.saveUid(app, 1);
        activity = Robolectric.buildActivity(FlowCaseDetailActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // paymentPlatform lives on a shared BuildConfigs instance, so the value 1 set by the V3
        // test would otherwise stay for later tests; the other online-pay test runs with 0.
        BuildConfigs.getInstance(app).paymentPlatform = 0;
        server.stop();
    }

    /**
     * Builds a button from a flow step type and a param JSON that holds only nodeType;
     * button("no_step", "ONLINE_PAY") gives the param {"nodeType":"ONLINE_PAY"}. nodeType is
     * pasted in unescaped, so it must not contain a quote.
     */
    private static FlowButtonDTO button(String stepType, String nodeType) {
        FlowButtonDTO button = new FlowButtonDTO();
        button.setFlowStepType(stepType);
        button.setParam("{\"nodeType\":\"" + nodeType + "\"}");
        return button;
    }

    /**
     * A case detail with the fixed id 42 and module 40400 that carries customObject as given; the
     * listeners read the order, offline-pay and provider settings from that JSON, and the
     * new-event test expects id 42 to reach the started page.
     */
    private static FlowCaseDetailDTOV2 flowCase(String customObject) {
        FlowCaseDetailDTOV2 detail = new FlowCaseDetailDTOV2();
        detail.setId(42L);
        detail.setModuleId(40400L);
        detail.setCustomObject(customObject);
        return detail;
    }

    @Test
    public void onlinePayGetsTheSignedOrderAndTheBillingStandInAnswersUnpaid() {
        final List<Intent> outcomes = new ArrayList<>();
        // Registered before the click, so the payment-notifier broadcast sent once the order comes
        // back is caught.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                outcomes.add(intent);
            }
        }, new IntentFilter(PayConstant.EH_LOCAL_ACTION_PAYMENT_NOTIFIER));
        OnReservationWorkflowButtonListener listener = new OnReservationWorkflowButtonListener();
        // The click goes through the base type, so this checks the listener answers the same way
        // when a workflow screen holds it as BaseOnWorkflowButtonListener.
        BaseOnWorkflowButtonListener handler = listener;

        // 1 means the click was taken; the order for orderId "1" arrives later from the server, so
        // the broadcast is awaited rather than read at once.
        assertEquals(1, handler.onWorkflowButtonClick(activity, button("no_step", "ONLINE_PAY"),
                flowCase("{\"orderId\":\"1\"}")));
        await(() -> !outcomes.isEmpty());
        // R20240001 is the order number the stub server gives for order 1; the broadcast carries
        // it with PaySdk.STATUS_UNPAID, and the listener keeps it for getOrderNo.
        assertEquals("R20240001", outcomes.get(0).getStringExtra("payment_order_no"));
        assertEquals(PaySdk.STATUS_UNPAID, outcomes.get(0).getIntExtra("payment_status_key", 0));
        assertEquals("R20240001", listener.getOrderNo());
    }

    @Test
    public void onlinePayOnPlatformOneOpensThePayPage() {
        BuildConfigs.getInstance(app).paymentPlatform = 1;
        // A brief DTO instead of a detail, with the same customObject, which the listener also
        // accepts.
        FlowCaseBriefDTO brief = new FlowCaseBriefDTO();
        brief.setCustomObject("{\"orderId\":\"1\"}");
        OnReservationWorkflowButtonListener listener = new OnReservationWorkflowButtonListener();
        assertEquals(1, listener.onWorkflowButtonClick(activity, button("no_step", "ONLINE_PAY"), brief));
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity on the
        // next line still returns it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The order number and amount=12000 come from the server's answer for order 1; the message
        // argument prints the whole URL if the check fails.
        assertTrue(page.getDataString(), page.getDataString().contains("/pay/R20240001?amount=12000"));
        assertNull("the V3 path keeps no order number", listener.getOrderNo());
    }

    @Test
    public void offlinePayShowsTheNoticeAndChangeAmountSendsFen() {
        OnReservationWorkflowButtonListener listener = new OnReservationWorkflowButtonListener();
        // "NO_STEP" in upper case is still taken, while the other calls pass "no_step", so the
        // test expects the step-type check to ignore case.
        assertEquals(-1, listener.onWorkflowButtonClick(activity, button("NO_STEP", "OFFLINE_PAY"),
                flowCase("{\"offlinePayInfo\":\"Pay at the front desk\"}")));
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("Pay at the front desk",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        // Dismissed before the second click, so the latest dialog read afterwards is the new
        // notice.
        notice.dismiss();
        listener.onWorkflowButtonClick(activity, button("no_step", "OFFLINE_PAY"),
                flowCase("{\"offlinePayInfo\":\"Pay by transfer\"}"));
        // A second case with other text must produce a notice with that text, so the message is
        // read from each case rather than kept from the first one.
        notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("each case shows its own notice", "Pay by transfer",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());

        // orderId is a JSON number here, not a string as in the online-pay cases.
        assertEquals(-1, listener.onWorkflowButtonClick(activity, button("no_step", "CHANGE_AMOUNT"),
                flowCase("{\"orderId\":1}")));
        ZlInputDialog prompt = (ZlInputDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.et_input_content)).setText("19.99");
        prompt.findViewById(R.id.btn_input_positive).performClick();
        // The rentalBills record with id 1 in the server store is what the positive button's
        // request updates.
        await(() -> server.getStore().find("rentalBills", "id", 1).get("amount").getAsLong() == 1999L);
    }

    @Test
    public void otherButtonsAreNotHandled() {
        OnReservationWorkflowButtonListener listener = new OnReservationWorkflowButtonListener();
        // A null button is declined with 0 instead of failing.
        assertEquals(0, listener.onWorkflowButtonClick(activity, null, flowCase("{}")));
        // A reminder_step button is declined even though its nodeType is ONLINE_PAY.
        assertEquals(0, listener.onWorkflowButtonClick(activity, button("reminder_step", "ONLINE_PAY"),
                flowCase("{\"orderId\":\"1\"}")));
        // An empty customObject is declined with 0 because the case has no order data.
        assertEquals(0, listener.onWorkflowButtonClick(activity, button("no_step", "ONLINE_PAY"), flowCase("")));
    }

    @Test
    public void newEventOpensThePageOnlyWhenAProviderIsEnabled() {
        BaseOnWorkflowButtonListener handler = new OnServiceallianceWorkflowButtonListener();
        // With enableProvider 1 the click returns 1 and starts a page at once, with no request to
        // wait for.
        assertEquals(1, handler.onWorkflowButtonClick(activity, button("no_step", "NEW_EVENT"),
                flowCase("{\"enableProvider\":1}")));
        // The page is a FragmentLaunch intent that names ServiceAllianceNewEventFragment and
        // passes the case id 42 as the service-alliance id.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceAllianceNewEventFragment.class.getName(),
                page.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
        assertEquals(42L, page.getLongExtra(ServiceAllianceNewEventFragment.KEY_SERVICE_ALLIANCE_ID, 0));

        // With enableProvider 0 the click returns -1, shows the listener's fixed toast text and
        // starts nothing.
        assertEquals(-1, handler.onWorkflowButtonClick(activity, button("no_step", "NEW_EVENT"),
                flowCase("{\"enableProvider\":0}")));
        assertEquals("未配置参数，无法执行此操作", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
