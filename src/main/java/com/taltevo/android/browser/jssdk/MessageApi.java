/*
 * Gives page scripts two ways to open a conversation: msgTo starts ConversationActivity for the
 * "id" argument, and openSession routes to the conversation open path with the id, a fixed type
 * and an optional back2main flag. Neither method replies to the JsContext.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;

import org.json.JSONObject;

public class MessageApi extends ApiWrapper {

    public MessageApi(FeatureProxy featureProxy) {
        super(featureProxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void msgTo(JsContext jsContext) {
        // A missing or non-numeric "id" yields 0, which is still passed on to the activity.
        long userId = jsContext.getArg().optLong("id");

        ConversationActivity.actionConversation(getActivity(), 5, userId, false);
    }


    @JsInterface(RunOnType.UI_THREAD)
    public void openSession(JsContext jsContext) {
        JSONObject args = jsContext.getArg();
        long sessionId = args.optLong("id");
        // back2main defaults to false when the page omits it.
        boolean back2main = args.optBoolean("back2main", false);

        Router.open(new Route.Builder(getActivity())
                .path("zl://conversation/open")
                .withParam("type", 2)
                .withParam("id", sessionId)
                .withParam("back2main", back2main)
                .build());
    }
}
