/*
 * Robolectric test for OARemindSelfListAdapter, which reorders to-do rows and sends done toggles
 * to a StubServer started through RestStandIn. setUp starts the server on the application context,
 * seeds the session, user id 1 and a current workbench. tearDown stops the server and clears the
 * workbench again, because WorkbenchHelper holds it statically. The test drives drags, checkbox
 * clicks and clearTodoList, then waits with RestStandIn.await for the server's reply to change the
 * adapter's lists.
 */
package com.taltevo.android.oa.remind.adapter;

import static com.taltevo.android.oa.remind.adapter.OARemindListsTest.bean;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Needs the real TaltevoApp (the adapter sends its request with TaltevoApp.getContext()). */
@RunWith(RobolectricTestRunner.class)
public class OARemindSelfListAdapterTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = RestStandIn.start(app);
        StaticUtils.setSessionId("seed-token-1");
        LocalPreferences.saveUid(app, 1L);
        // Set through a static call and reset in tearDown, so later tests do not see this
        // workbench.
        WorkbenchHelper.setCurrent(new AddressModel(10L, (byte) 0, "{}"));
    }

    @After
    public void tearDown() {
        server.stop();
        WorkbenchHelper.setCurrent(null);
    }

    /**
     * Keeps list order, so the comparisons below also check ordering.
     */
    private static List<Long> ids(List<OARemindBean> beans) {
        List<Long> ids = new ArrayList<>();
        for (OARemindBean bean : beans) {
            ids.add(bean.getId());
        }
        return ids;
    }

    @Test
    public void toDoRowsDragAndDoneToggleUpdatesTheServerAndMergesTheRepeat() {
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        OARemindSelfListAdapter adapter = new OARemindSelfListAdapter(activity);
        // The to-dos start as ids 2 then 1, and id 3 is done.
        adapter.setTodoList(new ArrayList<>(Arrays.asList(bean(2, (byte) 0, "Book a meeting room"), bean(1, (byte) 0, "Weekly report"))));
        adapter.setDoneList(new ArrayList<>(Arrays.asList(bean(3, (byte) 1, "Sign the contract"))));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // Only to-do rows drag, and only among the to-dos.
        assertTrue(adapter.canDrag(1));
        assertFalse(adapter.canDrag(2));
        // Moving row 0 to a target past the to-do rows leaves it last among the to-dos, so 2 then
        // 1 becomes 1 then 2. The move also sets the need-sort flag.
        adapter.onMove(0, 3);
        assertEquals(Arrays.asList(1L, 2L), ids(adapter.getTodoList()));
        assertTrue(adapter.getNeedSort());

        // "Weekly report" (repeats weekly) done: it moves to the done rows, the phone vibrates, the server
        // keeps it done and the next week's one comes back as a new to-do.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_remind_done).performClick();
        // The newly done remind goes to the front of the done list, ahead of id 3.
        assertEquals(Arrays.asList(1L, 3L), ids(adapter.getDoneList()));
        assertEquals(20L, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The server's reply adds the repeat, id 4, at the front of the to-dos. The reply also
        // sets status 1 on remind 1 in the server store.
        RestStandIn.await(() -> adapter.getTodoList().size() == 2);
        assertEquals(Arrays.asList(4L, 2L), ids(adapter.getTodoList()));
        assertEquals(1, server.getStore().find("reminds", "id", 1).get("status").getAsInt());
        assertTrue(adapter.getDoneList().get(0).isDone());
        // Two to-dos, two done reminds and one further row give five.
        assertEquals(5, adapter.getItemCount());

        // The next week's one done while a refresh has cleared the to-dos: its repeat starts the new list.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_remind_done).performClick();
        // The to-do list is cleared before the server replies, and the await waits for it to
        // become non-null again. The repeat, id 5, then starts the new list on its own.
        adapter.clearTodoList();
        RestStandIn.await(() -> adapter.getTodoList() != null);
        assertEquals(Arrays.asList(5L), ids(adapter.getTodoList()));
    }
}
