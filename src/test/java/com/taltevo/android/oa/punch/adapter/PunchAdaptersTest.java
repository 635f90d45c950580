/*
 * Robolectric tests for the punch record adapter and the two punch statistics grid adapters.
 * show() hosts an adapter in a RecyclerView with a LinearLayoutManager, sets it as the activity's
 * content view and idles the main looper so that view holders are bound. text() then reads a
 * TextView by id from the holder at a position. log() and interval() build the punch DTOs that the
 * adapters display.
 */
package com.taltevo.android.oa.punch.adapter;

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
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.techpark.punch.PunchExceptionRequestStatisticsItemDTO;
import com.taltevo.rest.techpark.punch.PunchIntevalLogDTO;
import com.taltevo.rest.techpark.punch.PunchLogDTO;
import com.taltevo.rest.techpark.punch.PunchRuleType;
import com.taltevo.rest.techpark.punch.PunchStatusStatisticsItemDTO;
import com.taltevo.rest.techpark.punch.PunchType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PunchAdaptersTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper runs the pending layout pass. Before it runs,
        // findViewHolderForAdapterPosition would return null and text() would throw.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * The punch time is today at the given hour and minute 5, so an hour of 9 is shown as "09:05".
     * A null status leaves the status out of the row text, as the off-duty row shows.
     */
    private static PunchLogDTO log(PunchType type, int hour, String status) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 5);
        PunchLogDTO log = new PunchLogDTO();
        log.setPunchType(type.getCode());
        log.setPunchTime(time.getTimeInMillis());
        log.setStatusTitle(status);
        return log;
    }

    private static PunchIntevalLogDTO interval(PunchLogDTO... logs) {
        PunchIntevalLogDTO interval = new PunchIntevalLogDTO();
        // The varargs are copied into an ArrayList so the list can be changed. With no arguments
        // the interval has an empty log list, which gives the third, hidden row below.
        interval.setPunchLogs(new ArrayList<>(Arrays.asList(logs)));
        return interval;
    }

    @Test
    public void recordListShowsOneRowPerIntervalOrTheEmptyRow() {
        PunchRecordAdapter adapter = new PunchRecordAdapter();
        adapter.setPunchRuleType(PunchRuleType.GUDING);
        GetPunchDayStatusResponse day = new GetPunchDayStatusResponse();
        day.setIntervals(Arrays.asList(
                interval(log(PunchType.ON_DUTY, 9, "正常"), log(PunchType.OFF_DUTY, 18, null)),
                interval(log(PunchType.OVERTIME_ON_DUTY, 19, null)),
                interval()));
        day.setPunchDate(1700000000000L);
        adapter.setGetPunchDayStatusResponse(day);
        RecyclerView list = show(adapter);

        // There is one row per interval, and the row for the interval with no logs stays in the
        // list but is GONE. The overtime-off slot has no log, so it shows "--:--".
        assertEquals(3, adapter.getItemCount());
        assertEquals("上班 09:05 正常", text(list, 0, R.id.tv_on_duty));
        assertEquals("下班 18:05", text(list, 0, R.id.tv_off_duty));
        assertEquals("加班上班 19:05", text(list, 1, R.id.tv_overtime_on));
        assertEquals("加班下班 --:--", text(list, 1, R.id.tv_overtime_off));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2).itemView.getVisibility());

        // With null intervals the adapter falls back to a single empty-state row. Idling lets the
        // list rebind position 0 to that row.
        day.setIntervals(null);
        adapter.setGetPunchDayStatusResponse(day);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getItemCount());
        assertEquals("无打卡记录", text(list, 0, R.id.tv_empty));
    }

    @Test
    public void statisticsGridsShowTheirCellsAndReportTheClickedOne() {
        List<PunchExceptionRequestStatisticsItemDTO> requests = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            PunchExceptionRequestStatisticsItemDTO item = new PunchExceptionRequestStatisticsItemDTO();
            item.setTitle("kind " + i);
            // Each count is twice its index, so position 3 shows "kind 3" with the number 6.
            item.setNum(i * 2);
            requests.add(item);
        }
        List<Object> clicked = new ArrayList<>();
        PunchStatisticsApplicationAdapter applications = new PunchStatisticsApplicationAdapter();
        applications.setOnItemClickListener(clicked::add);
        applications.setDatas(requests);
        RecyclerView grid = show(applications);
        assertEquals("kind 3", text(grid, 3, R.id.tv_title));
        assertEquals("6", text(grid, 3, R.id.tv_num));
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The click listener receives the item's DTO itself, not its position.
        assertEquals(Arrays.asList(requests.get(3)), clicked);

        PunchStatusStatisticsItemDTO late = new PunchStatusStatisticsItemDTO();
        late.setTitle("迟到");
        PunchStatisticsAttendanceAdapter attendance = new PunchStatisticsAttendanceAdapter();
        attendance.setOnItemClickListener(clicked::add);
        attendance.setDatas(Arrays.asList(late));
        grid = show(attendance);
        // This item's number was never set, and it is shown as "0".
        assertEquals("0", text(grid, 0, R.id.tv_num));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Both adapters add to the same clicked list, so this second click lands at index 1.
        assertEquals(late, clicked.get(1));
    }
}
