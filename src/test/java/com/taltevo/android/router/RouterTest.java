/*
 * Opens routes through Router from a plain activity and reads the Intent it started through the
 * activity's shadow. ConversationActivity is built from that Intent to check the parameters it
 * received. A shared RouterCallback appends the name of each callback it gets to heard, so the
 * order of callbacks is asserted as one string.
 */
package com.taltevo.android.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taltevo.android.message.conversation.ui.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * JUnit makes a new instance for each test, so heard starts empty in each.
     */
    private final StringBuilder heard = new StringBuilder();
    private final RouterCallback callback = new RouterCallback() {
        @Override public void beforeOpen(Context context, Uri uri) { heard.append("before "); }
        @Override public void afterOpen(Context context, Uri uri) { heard.append("after"); }
        @Override public void notFound(Context context, Uri uri) { heard.append("notFound"); }
        @Override public void error(Context context, Uri uri, Throwable e) { heard.append("error"); }
    };

    @Test
    public void routesOpenTheirScreenWithTheirParameters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built routes carry typed parameters: type as an int and id as a long.
        Router.open(new Route.Builder(activity).path("zl://conversation/open").withParam("type", 2).withParam("id", 42L).build());
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Setting the activity up from the started Intent lets its getters reflect the route's
        // parameters.
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, started).setup().get();
        assertEquals(2, screen.getType());
        assertEquals(42L, screen.getConversationId());

        // A route given as text: its query parameters are the screen's.
        Router.open(activity, "zl://conversation/open?type=5&id=7", callback);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(7L, Robolectric.buildActivity(ConversationActivity.class, started).setup().get().getConversationId());
        // Only the text route was opened with the callback, so heard holds just its before and
        // after.
        assertEquals("before after", heard.toString());
    }

    @Test
    public void aRouteWithoutAScreenIsNotFound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Router.open(activity, "zl://nowhere/at-all", callback);
        assertEquals("before notFound", heard.toString());
        // A route with no screen starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Without a callback the user is told.
        Router.open(new Route.Builder(activity).path("https://example.org/x").build());
        // An https route opened without a callback starts RouterErrorActivity.
        assertEquals(RouterErrorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
