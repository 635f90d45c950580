/*
 * Robolectric tests for two remind adapters: the shared remind list with its to-do rows, a fold
 * handle and the done rows, and the remind-setting list. show() hosts an adapter as the activity's
 * content view and idles the main looper so holders are bound. row() and text() read from the
 * holder at a position. The static bean() builder is also imported by OARemindSelfListAdapterTest.
 */
package com.taltevo.android.oa.remind.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.rest.remind.RemindSettingDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OARemindListsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Without this idle, the layout pass has not run and row() would find no holder.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Package-private and static so the other remind adapter test in this package can reuse it. In
     * these tests, status 0 marks a to-do and 1 marks a done remind.
     */
    static OARemindBean bean(long id, byte status, String title) {
        OARemindBean bean = new OARemindBean();
        bean.setId(id);
        bean.setStatus(status);
        bean.setTitle(title);
        return bean;
    }

    @Test
    public void shareListShowsToDoThenHandleThenDoneRowsAndFoldsTheDoneOnes() {
        OARemindShareListAdapter adapter = new OARemindShareListAdapter();
        adapter.setTodoList(new ArrayList<>(Arrays.asList(bean(1, (byte) 0, "a"), bean(2, (byte) 0, "b"))));
        adapter.setDoneList(new ArrayList<>(Arrays.asList(bean(3, (byte) 1, "c"))));
        List<OARemindBean> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(clicked::add);
        RecyclerView list = show(adapter);

        // Two to-dos at positions 0 and 1, the handle row at position 2 and the one done remind at
        // position 3 give four rows.
        assertEquals(4, adapter.getItemCount());
        assertEquals("b", text(list, 1, R.id.tv_remind_title));
        assertEquals("隐藏已完成", text(list, 2, R.id.tv_remind_handle));
        assertEquals("c", text(list, 3, R.id.tv_remind_title));
        row(list, 3).performClick();
        assertEquals(3L, (long) clicked.get(0).getId());

        // A click on the handle row hides the done rows, so the count drops to 3 and the handle
        // label flips.
        row(list, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, adapter.getItemCount());
        assertEquals("显示已完成", text(list, 2, R.id.tv_remind_handle));
    }

    @Test
    public void settingListTicksTheCurrentSettingAndReportsTheClickedOne() {
        RemindSettingDTO onTime = new RemindSettingDTO();
        onTime.setId(1);
        onTime.setName("准时");
        RemindSettingDTO hourBefore = new RemindSettingDTO();
        hourBefore.setId(2);
        hourBefore.setName("提前1小时");
        OARemindSettingAdapter adapter = new OARemindSettingAdapter();
        // The current type id 2 matches the hourBefore setting, so only row 1 shows the tick. The
        // other rows keep the tick INVISIBLE, not GONE.
        adapter.setRemindTypeId(2);
        List<RemindSettingDTO> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(clicked::add);
        adapter.setData(Arrays.asList(onTime, hourBefore));
        RecyclerView list = show(adapter);

        assertEquals("提前1小时", text(list, 1, R.id.tv_setting_name));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.iv_setting_tick).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_setting_tick).getVisibility());
        row(list, 0).performClick();
        assertEquals(Arrays.asList(onTime), clicked);
    }
}
