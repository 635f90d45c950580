/*
 * Shows the bottom dialogs on a bare activity and drives them through their own views.
 * BottomGridDialog reports the clicked item's id, or -100 for cancel. BottomUiDialog colours,
 * disables or plainly styles its rows and reports clicks and cancels. BottomMultistageDialog opens
 * nested levels and steps back one level at a time. click() and tap() first let a second of
 * main-looper time pass so the listeners' debounce allows the press, then idle the looper so
 * posted work such as dismissal runs. Listener calls go into heard in order, and each test
 * compares the whole sequence.
 */
package com.taltevo.android.sdk.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.tools.StaticUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomDialogsTest {

    private Activity activity;
    /**
     * A fresh list for each test, since JUnit makes a new instance per test.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        StaticUtils.init(RuntimeEnvironment.getApplication()); // as the app does at its start
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Clicks after the debounce time of the dialogs' click listeners has passed. */
    private void click(View view) {
        // Moves the main looper's clock a second past the last click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns true only when a click listener is attached, so this fails for a
        // row that was never made clickable.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap, which (unlike performClick) a disabled view ignores. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A down then an up at (1, 1) with times 0: a real press, which a disabled view receives
        // without clicking.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the label of each child that has one; children without the label view are skipped.
     * In the UI dialog the items sit at indices 1, 3, 5 and 7.
     */
    private static List<String> texts(LinearLayout level) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < level.getChildCount(); i++) {
            TextView text = (TextView) level.getChildAt(i).findViewById(R.id.tv_picture_dialog_button);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void gridDialogReportsTheItemIdAndCancel() {
        Column column = new Column();
        // Two items, ids 153 and 512; the same column is listed twice, which gives two rows.
        column.setItems(new ArrayList<>(Arrays.asList(new Item(153, R.drawable.theme_list_tick_icon, R.string.oa_dialog_ok),
                new Item(512, R.drawable.theme_list_tick_icon, R.string.oa_punch_apply))));
        List<Column> columns = new ArrayList<>(Arrays.asList(column, column));
        BottomGridDialog dialog = new BottomGridDialog(activity, columns, id -> heard.add("id " + id));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout content = (LinearLayout) dialog.findViewById(com.taltevo.android.sdk.R.id.layout_content);
        assertEquals(3, content.getChildCount()); // two rows and a divider between them
        RecyclerView row = (RecyclerView) content.getChildAt(0).findViewById(R.id.recycler_view);
        // Child 1 of the first row is item 512, labelled with oa_punch_apply's text "申请"; clicking
        // it reports 512 and closes the dialog.
        assertEquals("申请", ((TextView) row.getChildAt(1)).getText().toString());
        click(row.getChildAt(1));
        assertEquals(Arrays.asList("id 512"), heard);
        assertFalse(dialog.isShowing());

        // The same dialog is shown again; its cancel button reports -100 and closes it.
        dialog.show();
        click(dialog.findViewById(R.id.btn_share_cancel));
        assertEquals(Arrays.asList("id 512", "id -100"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void uiDialogStylesItsRowsAndReportsItemsAndCancel() {
        BottomDialogItem action = new BottomDialogItem(1, R.string.oa_dialog_ok, 1);
        BottomDialogItem disabled = new BottomDialogItem(2, R.string.oa_punch_apply, 2);
        // Takes its label from title set below, with 0 in place of a string resource.
        BottomDialogItem plain = new BottomDialogItem(3, 0);
        plain.title = "Plain";
        // The item with INDEX_CANCEL is listed as the last row.
        BottomDialogItem cancel = new BottomDialogItem(BottomUiDialog.INDEX_CANCEL, R.string.oa_dialog_cancel);
        BottomUiDialog dialog = new BottomUiDialog(activity, new ArrayList<>(Arrays.asList(action, disabled, plain, cancel)),
                new BottomUiDialog.OnBottomDialogClickListener() {
                    @Override
                    public void onClick(BottomDialogItem item) {
                        heard.add("click " + item.id);
                    }

                    @Override
                    public void onCancel() {
                        heard.add("cancel");
                    }
                });
        dialog.setMessage("Title");
        dialog.show();

        assertEquals("Title", ((TextView) dialog.findViewById(R.id.tv_title_msg)).getText().toString());
        LinearLayout items = (LinearLayout) dialog.findViewById(R.id.item_layout);
        // The four rows' labels in list order, the cancel row included.
        assertEquals(Arrays.asList("确定", "申请", "Plain", "取消"), texts(items));
        TextView actionText = (TextView) items.getChildAt(1).findViewById(R.id.tv_picture_dialog_button);
        TextView disabledText = (TextView) items.getChildAt(3).findViewById(R.id.tv_picture_dialog_button);
        TextView plainText = (TextView) items.getChildAt(5).findViewById(R.id.tv_picture_dialog_button);
        // The item built with 1 as its third argument gets the SDK colour sdk_color_016.
        assertEquals(activity.getResources().getColor(com.taltevo.android.sdk.widget.R.color.sdk_color_016), actionText.getCurrentTextColor());
        // performClick would run a listener even on a disabled view, so the disabled row is
        // pressed with tap() instead.
        assertFalse(disabledText.isEnabled());
        tap(items.getChildAt(3)); // the disabled row: nothing is heard, the dialog stays
        assertTrue(dialog.isShowing());
        // The item with no style gets the plain colour #494949.
        assertEquals(Color.parseColor("#494949"), plainText.getCurrentTextColor());

        click(items.getChildAt(5));
        assertFalse(dialog.isShowing());
        // Clicking the plain row reports it, closes the dialog and leaves that row's image view
        // visible.
        assertEquals(View.VISIBLE, items.getChildAt(5).findViewById(R.id.iv_picture_dialog_button).getVisibility());
        dialog.show();
        // Child 7 is the cancel row. It and the title's cancel view each report onCancel, never
        // onClick, which gives the two cancels after "click 3".
        click(items.getChildAt(7));
        click(dialog.findViewById(R.id.tv_title_cancel));
        assertEquals(Arrays.asList("click 3", "cancel", "cancel"), heard);
    }

    @Test
    public void multistageDialogOpensLevelsAndStepsBackOnCancel() {
        // The leaf has no children, so clicking it ends the walk and reports it.
        BottomMultistagDialogItem leaf = new BottomMultistagDialogItem("Room 301", null);
        BottomMultistagDialogItem floor = new BottomMultistagDialogItem("Floor 3", new ArrayList<>(Arrays.asList(leaf)));
        BottomMultistagDialogItem building = new BottomMultistagDialogItem("Building A", new ArrayList<>(Arrays.asList(floor)));
        BottomMultistageDialog dialog = new BottomMultistageDialog(activity, new ArrayList<>(Arrays.asList(building)));
        dialog.setOnBottomDialogClickListener(new BottomMultistageDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomMultistagDialogItem item) {
                heard.add("click " + item.title);
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        });
        dialog.show();
        LinearLayout level1 = (LinearLayout) dialog.findViewById(R.id.item_layout);
        LinearLayout level2 = (LinearLayout) dialog.findViewById(R.id.item_layout_2);
        LinearLayout level3 = (LinearLayout) dialog.findViewById(R.id.item_layout_3);
        // One view at the head steps back a level from the second or third level.
        View back = dialog.findViewById(R.id.iv_title_cancel);

        // Child 1 is the first item of each level; clicking the building and then the floor shows
        // the third level.
        click(level1.getChildAt(1));
        click(level2.getChildAt(1));
        assertEquals(View.VISIBLE, level3.getVisibility());
        assertEquals(Arrays.asList("Room 301"), texts(level3));
        // Back from the third level shows the second level and hides the third.
        click(back);
        assertEquals(View.VISIBLE, level2.getVisibility());
        assertEquals(View.GONE, level3.getVisibility());
        click(level2.getChildAt(1));
        // Clicking the leaf reports it, marks it selected, closes the dialog and resets to the
        // first level.
        click(level3.getChildAt(1));
        assertEquals(Arrays.asList("click Room 301"), heard);
        assertTrue(leaf.isSelect());
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, level1.getVisibility()); // the next show starts at the top

        dialog.show(); // the chosen leaf again stays chosen
        click(level1.getChildAt(1));
        click(level2.getChildAt(1));
        click(level3.getChildAt(1));
        // Choosing the same leaf again leaves it selected instead of toggling it.
        assertTrue(leaf.isSelect());

        dialog.show();
        click(level1.getChildAt(1));
        // Back from the second level returns to the first; the title's cancel then reports cancel
        // and closes the dialog.
        click(back);
        click(dialog.findViewById(R.id.tv_title_cancel));
        assertEquals(Arrays.asList("click Room 301", "click Room 301", "cancel"), heard);
        assertFalse(dialog.isShowing());
    }
}
