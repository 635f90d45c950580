/*
 * Joins a group chat for the page. joinInGroupChat reads "groupId" and "inviterId", shows a
 * progress dialog and sends a join-by-QR-code request with this object as the callback. On
 * completion the group conversation opens and the current activity finishes. The state callback
 * hides the progress dialog when the request reaches QUIT or DONE. The group id is kept in a field
 * between request and completion, so a second call before completion overwrites it.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.R;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.rest.group.RequestToJoinGroupByQRCodeRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

import org.json.JSONObject;

public class GroupApi extends ApiWrapper implements RestCallback {

    private static final String TAG = GroupApi.class.getSimpleName();

    private long mGroupId;
    private static final int REST_ID_JOIN_GROUP = 1;
    private long mInviterId;// 邀请人Id

    public GroupApi(FeatureProxy proxy) {
        super(proxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void joinInGroupChat(JsContext context) {
        JSONObject arg = context.getArg();
        // optLong returns 0 when the key is missing or not numeric, and that 0 is sent as the id.
        mGroupId=arg.optLong("groupId");
        mInviterId = arg.optLong("inviterId");
        // dialog
        showProgress(R.string.waiting);

        RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
        cmd.setGroupId(mGroupId);
        cmd.setInviterId(mInviterId);
        RequestToJoinGroupByQRCodeRequest request = new RequestToJoinGroupByQRCodeRequest(getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REST_ID_JOIN_GROUP);
        // Registering with this object ties the request to this API instance.
        RestRequestManager.addRequest(request.call(), this);
    }


    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String i18nDescription) {
        return false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // 2: group conversation
        ConversationActivity.actionConversation(getActivity(), 2, mGroupId);
        getActivity().finish();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // QUIT and DONE both end the request, so the progress dialog is hidden on success and
        // failure alike.
        switch (state){
            case QUIT:
            case DONE:
                hideProgress();
                break;
            default:
        }
    }

}
