/*
 * Sets ChatActivity up against a stub REST server, swaps HttpTestFragement into its chat container
 * and starts a test with one reachable URL and one invalid entry. It waits for both helper texts
 * and checks the first reports HTTP 200 and the second a failure. It then waits for the testing
 * flag to clear and for the button to show the start text again. The server is stopped in finally,
 * so a failed assertion still shuts it down.
 */
package com.taltevo.android.chat.ui.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.chat.ChatActivity;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpTestFragementTest {

    @Test
    public void startRequestsBothUrlsInTurnAndShowsEachResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        StubServer server = RestStandIn.start(app);
        try {
            ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
            HttpTestFragement test = new HttpTestFragement();
            // commitNow attaches the fragment synchronously, so its mBinding is ready on the next
            // line.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.chat_container, test).commitNow();
            test.mBinding.executePendingBindings();
            // The stub server answers "/ping", while "no url" cannot be requested, so the second
            // result must be a failure.
            test.mBinding.firstUrlText.setText(server.getBaseUrl() + "/ping");
            test.mBinding.secondUrlText.setText("no url");
            test.mBinding.executePendingBindings();
            // Text in the first field makes its clear button visible.
            assertTrue(test.mBinding.firstClearBtn.getVisibility() == View.VISIBLE);
            test.mBinding.testBtn.performClick();
            test.mBinding.executePendingBindings();
            // While the test runs, the button shows stop_test and the first field is disabled.
            assertEquals(app.getString(R.string.stop_test), test.mBinding.testBtn.getText().toString());
            assertFalse(test.mBinding.firstUrlText.isEnabled());

            // The wait is on the second field's helper text; the first field's text is read right
            // after, so it must already be set by then.
            RestStandIn.await(() -> test.mBinding.secondInputContainer.getHelperText() != null);
            assertTrue(test.mBinding.firstInputContainer.getHelperText().toString().startsWith("HTTP 200"));
            assertTrue(test.mBinding.secondInputContainer.getHelperText().toString().startsWith("失败"));
            // isTesting clears only after both results are in; rebinding then refreshes the button
            // text to start_test.
            RestStandIn.await(() -> !test.mBinding.getTestdata().isTesting.get());
            test.mBinding.executePendingBindings();
            assertEquals(app.getString(R.string.start_test), test.mBinding.testBtn.getText().toString());
        } finally {
            server.stop();
        }
    }
}
