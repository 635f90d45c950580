/*
 * Inflates three generated data-binding classes with a themed inflater and checks what their
 * layout expressions do. ChatItemBinding lays out a user text message and an assistant voice
 * message differently and passes the bound message to its click handler. HttpTestFragmentBinding
 * rebinds when its observable fields change and writes edited text back into them.
 * ChatFragmentBinding maps an integer state to the visibility of its inputs and hands a PlayState
 * to an included player bar. Setting a variable and calling executePendingBindings applies it at
 * once; later field changes and setter calls are applied only when the main looper is idled.
 */
package com.taltevo.android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.chat.model.ChatMessage;
import com.taltevo.android.chat.repository.chat.RawMessage;
import com.taltevo.android.chat.repository.ping.HttpTestData;
import com.taltevo.android.chat.repository.player.PlayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    // the app's AppCompat theme, as the hosting activity has it (TextInputLayout needs one)
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    /**
     * Built from the themed context so every inflated view gets the AppCompat theme.
     */
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void chatItemShowsUserTextAndAssistantVoiceRowsApart() {
        Resources res = context.getResources();
        List<ChatMessage> clicked = new ArrayList<>();
        ChatItemBinding binding = ChatItemBinding.inflate(inflater);
        // A method reference that collects whatever message the layout's click expression hands to
        // the handler.
        binding.setHandler(clicked::add);
        View row = binding.getRoot();

        // The last RawMessage argument, 120, is what the response-time text shows as 120ms.
        ChatMessage mine = new ChatMessage(new RawMessage(RawMessage.FromType.USER, RawMessage.MsgType.TEXT,
                "hi".getBytes(), "hi", 1L, 120L), null, null, null);
        binding.setMsg(mine);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.chatItemHeader.getVisibility());
        assertEquals(View.VISIBLE, binding.tvEdit.getVisibility());
        assertEquals(View.GONE, binding.chatItemVoiceTime.getVisibility());
        assertEquals(View.VISIBLE, binding.chatItemContentText.getVisibility());
        assertEquals("120ms", binding.responseTimeText.getText().toString());
        // A user row is indented on the left by item_extra_padding and keeps chat_item_padding on
        // the right; the assistant row later gets chat_item_padding on the left.
        assertEquals(res.getDimensionPixelSize(R.dimen.item_extra_padding), row.getPaddingLeft());
        assertEquals(res.getDimensionPixelSize(R.dimen.chat_item_padding), row.getPaddingRight());
        binding.chatItemLayoutContent.performClick();
        // The click on the content area passes the very message instance that was bound.
        assertSame(mine, clicked.get(0));

        // an assistant's 2-second voice message (16 kHz 16-bit PCM) with no text
        binding.setMsg(new ChatMessage(new RawMessage(RawMessage.FromType.AIUI, RawMessage.MsgType.VOICE,
                new byte[64000], null, 2L, 300L), null, null, null));
        // 64000 bytes at 32000 bytes per second (16000 samples of 2 bytes each) is 2 seconds,
        // matching the 2s label.
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.chatItemHeader.getVisibility());
        assertEquals(View.GONE, binding.tvEdit.getVisibility());
        assertEquals(View.GONE, binding.chatItemContentText.getVisibility());
        assertEquals("2s", binding.chatItemVoiceTime.getText().toString());
        // The voice time's container must be visible as well, not only the text view inside it.
        assertEquals(View.VISIBLE, ((View) binding.chatItemVoiceTime.getParent()).getVisibility());
        assertEquals(res.getDimensionPixelSize(R.dimen.chat_item_padding), row.getPaddingLeft());
    }

    @Test
    public void httpTestFieldsRebindAndTextFlowsBack() {
        HttpTestData data = new HttpTestData();
        HttpTestFragmentBinding binding = HttpTestFragmentBinding.inflate(inflater);
        binding.setTestdata(data);
        binding.executePendingBindings();
        assertEquals(context.getString(R.string.start_test), binding.testBtn.getText().toString());

        // Setting observable fields after the first binding only schedules a rebind, hence the
        // looper idle before checking.
        data.isTesting.set(true);
        data.secondUrl.set("http://127.0.0.1/b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.stop_test), binding.testBtn.getText().toString());
        // While isTesting is true the first URL field is disabled and the button reads stop_test.
        assertFalse(binding.firstUrlText.isEnabled());
        assertEquals("http://127.0.0.1/b", binding.secondUrlText.getText().toString());

        // Two-way binding: setting the text writes into data.firstUrl at once, without idling the
        // looper.
        binding.firstUrlText.setText("http://127.0.0.1/a");
        assertEquals("http://127.0.0.1/a", data.firstUrl.get());
    }

    @Test
    public void chatPageStatePicksInputsAndFeedsTheIncludedPlayerBar() {
        ChatFragmentBinding binding = ChatFragmentBinding.inflate(inflater);
        // State 2 shows the text input and reply bar and hides the voice container and wake-up
        // tip.
        binding.setState(2);
        binding.setPlayState(new PlayState(true, "Song"));
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.editText.getVisibility());
        assertEquals(View.GONE, binding.voiceContainer.getVisibility());
        assertEquals(View.VISIBLE, binding.replyBar.getVisibility());
        assertEquals(View.GONE, binding.wakeupTip.getVisibility());
        // The included player bar is reached through playControlBar, and the PlayState's name
        // arrives in it.
        assertEquals("Song", binding.playControlBar.controlSongName.getText().toString());

        binding.setState(0);
        // This setter call comes after executePendingBindings, so it is applied by idling the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, binding.replyBar.getVisibility());
        assertEquals(View.VISIBLE, binding.wakeupTip.getVisibility());
        // State 0 hides the visualizer as INVISIBLE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, binding.visualizer.getVisibility());
    }
}
