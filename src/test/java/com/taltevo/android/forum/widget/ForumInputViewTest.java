/*
 * Exercises ForumInputView through Bar, a subclass that records what sendText and sendRecord are
 * given instead of sending it. setUp puts the bar into a fresh activity as its content and calls
 * init with a separate send Button and a PlayVoice writing into the voice file directory. The
 * tests cover the keyboard send action with no content, with text and with images alone; the
 * expression and attach buttons swapping the bottom panels; the record button asking for
 * permissions; the record, play and send cycle with its progress ring; and cancelling a recording.
 * Most clicks go through tap, which advances the main looper before clicking so the listener's
 * double-tap guard lets the click through.
 */
package com.taltevo.android.forum.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.taltevo.android.R;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.widget.CircleProgressBarView;
import com.taltevo.android.support.audio.PlayVoice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForumInputViewTest {

    /** The smallest forum screen's bar: it keeps what it is asked to send. */
    static class Bar extends ForumInputView {
        /**
         * One entry per sendText call, in step with imageCounts at the same index.
         */
        final List<String> texts = new ArrayList<>();
        final List<Integer> imageCounts = new ArrayList<>();
        String recordPath;
        /**
         * Stays -1 until sendRecord is called, which the cancel test relies on.
         */
        int recordSeconds = -1;

        Bar(Context context) {
            super(context);
        }

        @Override
        public void sendText() {
            texts.add(getTextContent());
            imageCounts.add(getImgPaths().size());
        }

        @Override
        public void sendRecord(String path, int duration) {
            recordPath = path;
            recordSeconds = duration;
        }
    }

    private Activity activity;
    private Bar bar;
    private Button send;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new Bar(activity);
        send = new Button(activity);
        activity.setContentView(bar);
        bar.init(activity, send, new PlayVoice(activity, FileManager.getVoiceFileDir(activity).getPath()), true);
    }

    /** A tap after the double-tap guard of the bar's click listener. */
    private static void tap(View view) {
        // Advancing the clock also runs anything the previous tap posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    @Test
    public void sendActionSendsTextOrImagesAndRefusesNothing() throws Exception {
        // With no text and no images, sendText is not called and a toast with
        // toast_input_null_content is shown.
        bar.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(bar.texts.isEmpty());
        assertEquals(activity.getString(R.string.toast_input_null_content), ShadowToast.getTextOfLatestToast());

        bar.setTextContent("hello");
        bar.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(Collections.singletonList("hello"), bar.texts);

        File image = new File(activity.getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Clearing the text makes the next send carry only the picked image.
        bar.clearTextContent("hint");
        bar.showPreviewImg(Collections.singletonList(image.getPath()));
        assertEquals(View.VISIBLE, bar.findViewById(R.id.layout_preview_img).getVisibility());
        bar.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Index 1, because the earlier "hello" send filled index 0; one image path was sent.
        assertEquals("images alone are sent", 1, (int) bar.imageCounts.get(1));
        // After sending, the preview is hidden and the image list emptied.
        assertEquals(View.GONE, bar.findViewById(R.id.layout_preview_img).getVisibility());
        assertTrue(bar.getImgPaths().isEmpty());
    }

    @Test
    public void expressionAndAttachButtonsSwapTheirPanels() {
        tap(bar.mIBtnExpression);
        // A further 200 ms lets the panel switch posted by the click finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, bar.mExpressionView.getVisibility());
        // mExpressionFlag is false while the expression panel is open and turns true once the
        // attach panel replaces it; mAttachFlag behaves the same way for the attach panel.
        assertFalse(bar.mExpressionFlag);
        assertTrue(bar.isExpandBottom());

        tap(bar.mIBtnOthers);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, bar.mExpressionView.getVisibility());
        assertEquals(View.VISIBLE, bar.mLlOthers.getVisibility());
        // The attach view is placed as the first child of mLlOthers.
        assertEquals(bar.mConversationAttachView, bar.mLlOthers.getChildAt(0));
        assertTrue(bar.mExpressionFlag);
        assertFalse(bar.mAttachFlag);

        // A second tap on the attach button collapses the bottom area and sets mAttachFlag back to
        // true.
        tap(bar.mIBtnOthers);
        assertFalse(bar.isExpandBottom());
        assertTrue(bar.mAttachFlag);
    }

    @Test
    public void recordAsksForPermissionsFirst() {
        tap(bar.mBtnRecord);
        // Without granted permissions the record state does not advance, and a request with code 2
        // is made.
        assertEquals(ForumInputView.RECORD_STATE_START, bar.recordFlag);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void voiceIsRecordedPlayedWithItsRingAndSentInWholeSeconds() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Every media source reports a 2000 ms duration, so playing the recording completes after
        // 2 seconds of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The record panel is made visible directly rather than through the control that opens it.
        bar.mLlRecord.setVisibility(View.VISIBLE);

        tap(bar.mBtnRecord);
        // The first tap starts recording: the state moves on to RECORD_STATE_STOP and the text
        // field is disabled.
        assertEquals(ForumInputView.RECORD_STATE_STOP, bar.recordFlag);
        assertFalse("the text field is off while recording", bar.getEditText().isEnabled());
        // 2400 ms here plus the 600 ms that the next tap idles before clicking gives 3000 ms
        // between start and stop, which is sent as 3 seconds below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        tap(bar.mBtnRecord);
        assertEquals(ForumInputView.RECORD_STATE_PLAY, bar.recordFlag);

        // Playing puts a CircleProgressBarView into mFrameLayout and makes send unclickable until
        // playback ends.
        tap(bar.mBtnRecord);
        assertEquals(ForumInputView.PLAY_STATE_STOP, bar.playFlag);
        assertTrue(bar.mFrameLayout.getChildAt(0) instanceof CircleProgressBarView);
        assertFalse(bar.mSendButton.isClickable());
        // 2500 ms is past the 2000 ms reported duration, so playback completes, the state returns
        // to PLAY_STATE_START and send becomes clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("the ring ends with the voice", ForumInputView.PLAY_STATE_START, bar.playFlag);
        assertTrue(bar.mSendButton.isClickable());

        String path = bar.mBtnRecord.getAudioPath();
        assertNotNull(path);
        // Sending hands the recorded path and the whole-second duration to sendRecord and
        // re-enables the text field.
        tap(bar.mSendButton);
        assertEquals(path, bar.recordPath);
        assertEquals(3, bar.recordSeconds);
        assertTrue(bar.getEditText().isEnabled());
    }

    @Test
    public void cancelDropsTheRecording() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Two taps start and stop a recording before cancel is tapped.
        tap(bar.mBtnRecord);
        tap(bar.mBtnRecord);
        tap(bar.mCancelButton);
        assertEquals(ForumInputView.RECORD_STATE_START, bar.recordFlag);
        assertEquals(null, bar.mBtnRecord.getAudioPath());
        assertEquals(View.INVISIBLE, bar.mLlRecordFunctions.getVisibility());
        // Cancelling returns the record state to start, drops the audio path, hides the function
        // row and never calls sendRecord.
        assertEquals(-1, bar.recordSeconds);
    }
}
