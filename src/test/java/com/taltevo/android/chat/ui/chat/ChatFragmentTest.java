/*
 * Hosts ChatFragment in a bare FragmentActivity whose injector gives the fragment a view-model
 * factory that start builds from real repositories over a Room file named chat-test.db.
 * Host.factory is static, so start must assign it before building the Host. Each call to start
 * builds a new graph over the same file, which lets a test restart and read back stored messages.
 * The tests cover sending and editing text, the hold-to-talk pad, the player control bar and its
 * swipe dismissal, and EventBus events that close the panel and open a route. RestStandIn.await is
 * used wherever a result arrives asynchronously.
 */
package com.taltevo.android.chat.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.persistence.room.Room;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;

import com.taltevo.android.chat.BackPressedEvent;
import com.taltevo.android.chat.ResultEvent;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Arrays;

import com.taltevo.android.R;
import com.taltevo.android.chat.db.MessageDB;
import com.taltevo.android.chat.repository.AIUIWrapper;
import com.taltevo.android.chat.repository.Storage;
import com.taltevo.android.chat.repository.TTSManager;
import com.taltevo.android.chat.repository.VoiceManager;
import com.taltevo.android.chat.repository.chat.ChatRepo;
import com.taltevo.android.chat.repository.config.AIUIConfigCenter;
import com.taltevo.android.chat.repository.player.AIUIPlayer;
import com.taltevo.android.chat.repository.translation.Translation;
import com.taltevo.android.testing.RestStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import dagger.android.AndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * ChatFragment hosted by hand: its view-model factory is made from the real repositories over a
 * Room file.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    /** Hosts ChatFragment and injects it with the factory of the test. */
    public static class Host extends FragmentActivity implements HasSupportFragmentInjector {
        /**
         * Static because Robolectric creates the Host, not the test; start sets it before building
         * the activity, and supportFragmentInjector reads it when ChatFragment is injected.
         */
        static ViewModelProvider.Factory factory;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme is set before super.onCreate so the fragment's AppCompat widgets
            // can inflate.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The container needs its own id so the fragment transaction has somewhere to place
            // ChatFragment.
            container.setId(android.R.id.content + 1);
            setContentView(container);
            // commitNow attaches the fragment synchronously, so it is already present when setup
            // returns.
            getSupportFragmentManager().beginTransaction().replace(container.getId(), new ChatFragment()).commitNow();
        }

        @Override
        public AndroidInjector<Fragment> supportFragmentInjector() {
            // Every fragment is cast to ChatFragment, so this host can only inject ChatFragment.
            return fragment -> ((ChatFragment) fragment).mViewModelFactory = factory;
        }
    }

    private Application app;
    /**
     * Kept so the player test can feed a play list into the same AIUIPlayer the view models use;
     * each start replaces it.
     */
    private AIUIPlayer player;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** A fresh graph over the same database file, as after a restart of the app. */
    private ChatFragment start() {
        // The file name is the same on every call, so a second start reopens what the first one
        // stored.
        MessageDB db = Room.databaseBuilder(app, MessageDB.class, "chat-test.db").build();
        ChatRepo repo = new ChatRepo(db.messageDao());
        Storage storage = new Storage(app);
        AIUIConfigCenter config = new AIUIConfigCenter(app, storage);
        AIUIWrapper wrapper = new AIUIWrapper(app, config);
        TTSManager tts = new TTSManager(wrapper, config);
        player = new AIUIPlayer(app);
        VoiceManager voice = new VoiceManager(wrapper, repo, config, tts, player);
        // Any class not tested for falls through to a TranslationViewModel.
        Host.factory = new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(Class<T> c) {
                if (c == VoiceViewModel.class) return (T) new VoiceViewModel(voice);
                // ChatViewModel is given null for its last three arguments.
                if (c == ChatViewModel.class) return (T) new ChatViewModel(app, repo, config, storage, null, null, null);
                if (c == PlayerViewModel.class) return (T) new PlayerViewModel(app, player, tts);
                return (T) new TranslationViewModel(new Translation(wrapper, repo, config));
            }
        };
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        ChatFragment fragment = (ChatFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        // start returns only once the binding reaches state 3, the state every test begins from.
        RestStandIn.await(() -> fragment.mChatBinding.getState() == 3);
        return fragment;
    }

    private static EditText row(ChatFragment fragment, int position) {
        // A row's view holder exists only after the list lays it out, so wait for it before
        // reading the field.
        RestStandIn.await(() -> fragment.mChatBinding.chatList.findViewHolderForAdapterPosition(position) != null);
        return fragment.mChatBinding.chatList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.chat_item_content_text);
    }

    private static int rows(ChatFragment fragment) {
        return fragment.mChatBinding.chatList.getAdapter().getItemCount();
    }

    @Test
    public void sentTextIsAnsweredStoredEditedAndReadBackAfterRestart() {
        ChatFragment chat = start();
        chat.mChatBinding.emotionSend.performClick(); // state 3: the first press opens the keyboard
        assertEquals(2, chat.mChatBinding.getState());
        // A blank text is sent first; the later wait for exactly two messages shows it added none.
        chat.mChatBinding.editText.setText("   ");
        chat.mChatBinding.emotionSend.performClick();
        chat.mChatBinding.editText.setText("你好");
        chat.mChatBinding.emotionSend.performClick();
        RestStandIn.await(() -> chat.mInteractMessages != null && chat.mInteractMessages.size() == 2);
        // The answer sits at index 0 and the text just sent at index 1.
        assertEquals("收到：你好", chat.mInteractMessages.get(0).getDisplayText());
        assertEquals("你好", chat.mInteractMessages.get(1).getDisplayText());
        // A successful send clears the input field.
        assertEquals("", chat.mChatBinding.editText.getText().toString());

        // The rows show what was answered and sent; a tap on the user's row edits its text in place.
        assertEquals("收到：你好", row(chat, 0).getText().toString());
        EditText field = row(chat, 1);
        // Tapping the user's row opens it for editing with its current text kept.
        field.performClick();
        assertEquals("你好", field.getText().toString());
        field.setText("你好吗");
        // IME_ACTION_DONE commits the edit, and the row count staying at 2 shows the message was
        // changed rather than a new one added.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(2, rows(chat));

        // A new graph over the same file stands in for a restart: the edited text and its
        // from-user flag must survive it.
        ChatFragment again = start();
        RestStandIn.await(() -> again.mInteractMessages != null && again.mInteractMessages.size() == 2);
        assertEquals("你好吗", again.mInteractMessages.get(1).getDisplayText());
        assertTrue(again.mInteractMessages.get(1).getMessage().isFromUser());
    }

    @Test
    public void holdingThePadListensAndReleaseSendsTheRecording() {
        ChatFragment chat = start();
        View pad = chat.mChatBinding.voiceContainer;
        long t = SystemClock.uptimeMillis();
        // Pressing the pad moves the binding to state 4 and shows the listening popup.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(4, chat.mChatBinding.getState());
        PopupWindow listening = shadowOf(app).getLatestPopupWindow();
        assertTrue(listening.isShowing());

        // Releasing 500 ms later returns to state 3 and closes that popup.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(3, chat.mChatBinding.getState());
        assertFalse(listening.isShowing());
        // The stand-in engine transcribes no audio: the "undefined" popup shows for a second.
        RestStandIn.await(() -> chat.mUndefinedPop != null && chat.mUndefinedPop.getPopupWindow().isShowing());
        // Holding the pad woke the engine: the wake-word state with the visualizer.
        assertEquals(1, chat.mChatBinding.getState());
        assertEquals(View.VISIBLE, chat.mChatBinding.visualizer.getVisibility());
    }

    @Test
    public void playerBarAppearsControlsThePlayListAndSwipeStops() throws Exception {
        // The flag is stored before start so the fragment finds it on creation and shows the
        // translation container.
        new Storage(app).putBoolean("translation_enable", true);
        ChatFragment chat = start();
        assertEquals(View.VISIBLE, chat.mChatBinding.transContainer.getVisibility());
        View bar = chat.mChatBinding.playControlBar.playControl;
        assertEquals(View.GONE, bar.getVisibility());
        // Giving the player a list makes the bar visible; executePendingBindings applies the
        // binding change at once instead of on the next frame.
        player.playList(Arrays.asList("一", "二"));
        chat.mChatBinding.executePendingBindings();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("一", chat.mChatBinding.playControlBar.controlSongName.getText().toString());
        // Next moves to the second item; the following play click then pauses, because the player
        // was playing.
        chat.mChatBinding.playControlBar.controlNext.performClick();
        chat.mChatBinding.playControlBar.controlPlay.performClick(); // playing: pauses
        chat.mChatBinding.executePendingBindings();
        assertEquals("二", chat.mChatBinding.playControlBar.controlSongName.getText().toString());
        assertFalse(chat.getPlayerViewModel().getPlayState().getValue().playing);
        chat.mChatBinding.playControlBar.controlPlay.performClick();
        assertTrue(chat.getPlayerViewModel().getPlayState().getValue().playing);

        // The swipe behaviour's private listener field is read by reflection so its onDismiss can
        // be fired directly, as a completed swipe would.
        Object behavior = ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        Field listener = SwipeDismissBehavior.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((SwipeDismissBehavior.OnDismissListener) listener.get(behavior)).onDismiss(bar);
        // Dismissing hides the bar and leaves the player view model inactive.
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(chat.getPlayerViewModel().isActive());
    }

    @Test
    public void eventBusClosesThePanelAndOpensTheResultsRouter() {
        ChatFragment chat = start();
        // chatAdd opens the panel; a BackPressedEvent on the default bus then closes it, showing
        // the fragment listens on that bus.
        chat.mChatBinding.chatAdd.performClick();
        assertTrue(chat.isSwitchToPanel());
        EventBus.getDefault().post(new BackPressedEvent());
        assertFalse(chat.isSwitchToPanel());

        EventBus.getDefault().post(new ResultEvent("{\"router\":\"zl://task/list\"}"));
        // The route reaches the started intent as its "router" extra.
        assertEquals("zl://task/list", shadowOf(chat.getActivity()).getNextStartedActivity().getStringExtra("router"));
    }
}
