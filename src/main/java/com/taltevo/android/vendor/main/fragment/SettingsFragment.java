/*
 * Settings hub whose rows open the account, notice, storage, feedback and about screens. "Check
 * update" starts VersionCheckerService with this fragment's identifier, and the answer returns as
 * an AppVersionCheckerEvent, which is only acted on when its id matches. "Share" fetches app info
 * over REST with this fragment as the callback, and a successful reply builds the share grid.
 * "Exit" confirms through a bottom dialog, deletes chat messages, queues a logoff request, clears
 * the local session and opens the logon screen. onAttach injects the view-model factory before
 * onCreateView uses it.
 */
package com.taltevo.android.vendor.main.fragment;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.version.VersionUpdateHelper;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.chat.ui.chat.ChatViewModel;
import com.taltevo.android.events.AppVersionCheckerEvent;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.activity.FeedbackActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.preferences.WorkbenchPreferences;
import com.taltevo.android.rest.user.GetAppInfoRequest;
import com.taltevo.android.rest.user.LogonOffRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.services.VersionCheckerService;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.tools.ShareHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.vendor.main.AboutUsActivity;
import com.taltevo.android.vendor.main.fragment.rest.UpdateShakeOpenDoorRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.appurl.AppUrlDTO;
import com.taltevo.rest.appurl.GetAppInfoCommand;
import com.taltevo.rest.appurl.GetAppInfoRestResponse;
import com.taltevo.rest.user.OSType;
import com.taltevo.rest.user.UpdateShakeOpenDoorCommand;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends BaseFragment implements RestCallback {

    private TextView mVersion;
    /**
     * This identifier is created once per fragment instance. Its id goes to every version check
     * started here, and updateApp compares it against each event so that results from checks
     * started elsewhere are ignored.
     */
    private VersionCheckerService.VersionCheckerIdentifier mVersionCheckerIdentifier = new VersionCheckerService.VersionCheckerIdentifier();

    /**
     * The dialog is built on the first exit tap and reused on later taps.
     */
    private BottomDialog mBottomDialog;
    protected ChatViewModel mMessageModel;

    /**
     * AndroidSupportInjection fills this field in onAttach. onCreateView passes it to
     * ViewModelProviders, so injection has to stay ahead of view creation.
     */
    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    /**
     * request and isRequesting together track the in-flight shake-door upload, so a newer upload
     * cancels the older one.
     */
    private UpdateShakeOpenDoorRequest request;
    private boolean isRequesting = false;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra(FragmentLaunch.KEY_FRAGMENT_NAME, SettingsFragment.class.getName());
        context.startActivity(intent);
    }

    public static void actionActivity(Context context, String displayName) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra(FragmentLaunch.KEY_FRAGMENT_NAME, SettingsFragment.class.getName());
        // Unlike the first overload, this one also passes a display name in the launch intent.
        intent.putExtra(BaseFragmentActivity.KEY_DISPLAY_NAME, displayName);
        context.startActivity(intent);
    }

    /**
     * Delivered on the main thread because the handler may open a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppVersionCheckerEvent(AppVersionCheckerEvent event) {
        updateApp(event);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When no title was supplied, the left_setting string resource is used as the title.
        if(Utils.isNullString(mActionBarTitle)){
            setTitle(R.string.left_setting);
        }else{
            setTitle(mActionBarTitle);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        initViews(view);
        // The model is scoped to the host activity, so it is the same ChatViewModel instance that
        // other fragments of that activity get from this factory.
        mMessageModel = ViewModelProviders.of(getActivity(), mViewModelFactory).get(ChatViewModel.class);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Registration is tied to the view here. Events posted while the view is gone are not
        // delivered, and onCreateView registers again when the view is rebuilt.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    private void initViews(View view) {

        view.findViewById(R.id.layout_account_settings).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_notice_settings).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_storage).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_check_update).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_feedback).setVisibility(View.GONE);
        view.findViewById(R.id.layout_feedback).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_about_us).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_app_share).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.tv_exit).setOnClickListener(mMildClickListener);

        // The exit row is only visible to a logged-in user. The click handler checks the login
        // state again at tap time.
        view.findViewById(R.id.tv_exit).setVisibility(LocalPreferences.isLoggedIn(getContext()) ? View.VISIBLE : View.GONE);

        mVersion = (TextView) view.findViewById(R.id.text_version);
        // The version name from StaticUtils is formatted into the app_version string resource.
        mVersion.setText(getString(R.string.app_version, StaticUtils.getVersionName()));
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.layout_account_settings:
                    SettingsAccountFragment.actionActivity(getActivity());
                    break;
                case R.id.layout_notice_settings:
                    SettingsNoticeFragment.actionActivity(getActivity());
                    break;
                case R.id.layout_storage:
                    FragmentLaunch.launch(getActivity(), AppStorageFragment.class.getName());
                    break;
                case R.id.layout_check_update:
                    requestVersionCode();
                    break;
                case R.id.layout_feedback:
                    FeedbackActivity.actionActivity(getActivity(), ForumHelper.getFeedbackForumId());
                    break;
                case R.id.layout_about_us:
                    AboutUsActivity.action(getActivity());
                    break;
                case R.id.layout_app_share:
                    getAppUrlInfoReq();
                    break;
                case R.id.tv_exit:
                    // The login state can change while this screen stays open, so it is checked
                    // again before the confirmation dialog is shown.
                    if (LocalPreferences.isLoggedIn(getActivity())) {
                        handleExit();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 退出
     */
    private void handleExit() {
        if (mBottomDialog == null) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            // Only one item is offered. Its id 0 is the only case the click handler acts on.
            items.add(new BottomDialogItem(0, R.string.others_main_exit, 1));
            mBottomDialog = new BottomDialog(getActivity(), items, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem item) {
                    switch (item.id) {
                        case 0:
                            // Local chat messages are deleted before the logoff request is sent.
                            mMessageModel.deleteAllMessages();
                            logonOffRequest();
                            break;
                    }
                }
            });

            mBottomDialog.setMessage(R.string.others_activity_exit_msg);

        }
        mBottomDialog.show();
    }

    /**
     * 获取版本信息
     */
    private void requestVersionCode() {
        VersionCheckerService.start(getActivity(), mVersionCheckerIdentifier, false);
    }


    /**
     * 退出请求逻辑
     */
    private void logonOffRequest() {
        // The request is only queued. doExit runs at once without waiting for the reply, so local
        // state is cleared whatever the server answers.
        executeRequest(new LogonOffRequest(getActivity()).call());
        doExit();
    }

    /**
     * 退出请求后的逻辑处理
     */
    private void doExit() {
        // Local session state is cleared in this order: notification 1, login flag, workbench
        // flag, current workbench, community and scene, and session id. All of this happens
        // before the client connection is closed.
        NotificationUtils.cancelNotification(getActivity(), 1);
        LocalPreferences.offLine(getActivity());
        // Other subscribers learn of the logoff before the workbench flag, the cached user and the
        // session id are reset below.
        EventBus.getDefault().post(new LogoffEvent());
        WorkbenchPreferences.saveWorkbenchShowed(getActivity(), false);
        UserCacheSupport.setCurrent(null);
        StaticUtils.setSessionId("");

        if (getActivity() != null && getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).setDisconnectMessageClientOnPause(false);
        }
        TaltevoApp.getClientController().disconnect(true);
        // The logon screen is started before the host activity finishes, so the app is not left
        // without a screen.
        LogonActivity.actionActivity(getActivity());
        getActivity().finish();
    }

    /**
     * 上传摇一摇开门开关请求
     */
    private void uploadShakeStatus(byte isOpen) {

        // An upload still in flight is cancelled so that only the latest switch state is sent.
        if (isRequesting && request != null) {
            request.cancel();
        }

        isRequesting = true;
        UpdateShakeOpenDoorCommand command = new UpdateShakeOpenDoorCommand();
        command.setShakeOpenDoor(isOpen);

        request = new UpdateShakeOpenDoorRequest(getContext(), command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Both the success path and the error path clear the flag, which lets the next
                // upload go ahead without cancelling anything.
                isRequesting = false;
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                isRequesting = false;
                return false;
            }
        });
        executeRequest(request.call());
    }


    /**
     * 版本检查结果回调，弹出更新对话框
     */
    private void updateApp(AppVersionCheckerEvent event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }
        // The dialog opens only for this fragment's own check, and only while the host is not
        // finishing.
        if (!isFinishing() && event.checkerId == mVersionCheckerIdentifier.getId()) {
            VersionUpdateHelper.showUpdateDialog(getActivity(), event);
        }
    }


    /**app分享链接获取**/
    private AppUrlDTO appUrlDTO;

    private void  getAppUrlInfoReq(){
        // When verify fails, no request is sent and no dialog appears.
        if(!AccessController.verify(getActivity(), Access.AUTH)){
            return;
        }
        GetAppInfoCommand cmd = new GetAppInfoCommand();
        // A fixed namespace id and the Android OS code identify which app info is fetched.
        cmd.setNamespaceId(999925);
        cmd.setOsType(OSType.Android.getCode());

        GetAppInfoRequest request = new GetAppInfoRequest(getContext(), cmd);
        // The reply reaches onRestComplete below, which casts it to GetAppInfoRestResponse. No
        // other request in this class uses this fragment as its callback, so that cast holds.
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    /**
     * 分享dialog
     */
    private void initAppSharedDialog(){

        ShareHelper shareHelper = new ShareHelper();
        ArrayList<Column> columns = new ArrayList<>();

        Column column = new Column();
        ArrayList<Item> items = new ArrayList<>();
        // The grid is one column: the ShareHelper items first, with the copy-link item appended
        // last.
        items.addAll(shareHelper.shareItems(false, false));
        items.add(new Item(ID_COPY_LINK, R.drawable.selector_action_copy, R.string.dialog_copy_link));
        column.setItems(items);
        columns.add(column);

        BottomGridDialog dialog = new BottomGridDialog(getContext(), columns, new BottomGridDialog.BottomGridItemClickListener() {
            @Override
            public void onClick(int id) {
                // Access is checked again at tap time, because the dialog can stay open after the
                // access state changes.
                if(!AccessController.verify(getActivity(), Access.AUTH)){
                    return ;
                }
                // Without fetched app info there is nothing to share, so every tap is ignored.
                if(appUrlDTO == null){
                    return ;
                }
                // When the server sends an empty name, the flavor_app_name string resource is used
                // instead.
                String name = TextUtils.isEmpty(appUrlDTO.getName())?getString(R.string.flavor_app_name):appUrlDTO.getName();
                switch (id){
                    case BottomGridDialog.CODE_CANCEL:
                        break;
                    case ID_COPY_LINK://复制链接
                        // The link is placed on the system clipboard under a fixed label, and a
                        // short toast confirms the copy.
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("Label", appUrlDTO.getLinkUrl());
                        cm.setPrimaryClip(clipData);
                        ToastManager.showToastShort(getContext(), "复制成功");
                        break;
                    case ShareHelper.ID_WECHAT_MOMENTS:
                        // For moments, the description, or "立即下载" plus the name when the
                        // description is empty, goes in the slot where the friend case puts the
                        // name, and the following slot is null.
                        shareHelper.share(getContext(), id, 0, null,
                                TextUtils.isEmpty(appUrlDTO.getDescription())?"立即下载"+name:appUrlDTO.getDescription(),
                                null, appUrlDTO.getLinkUrl(), appUrlDTO.getLogoUrl(), true);
                        break;
                    case ShareHelper.ID_WECHAT_FRIEND:
                        shareHelper.share(getContext(), id, 0, null, name,
                                TextUtils.isEmpty(appUrlDTO.getDescription())?"立即下载"+name:appUrlDTO.getDescription(),
                                appUrlDTO.getLinkUrl(), appUrlDTO.getLogoUrl(), true);
                        break;
                }
            }
        });
        dialog.show();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The fetched info is stored before the dialog is built, because the dialog's click
        // handler reads appUrlDTO.
        appUrlDTO = ((GetAppInfoRestResponse)response).getResponse();
        initAppSharedDialog();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A progress indicator is shown while the request runs and hidden when it is DONE or QUIT.
        // Other states leave it unchanged.
        switch (state){
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
            default:break;
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On error, appUrlDTO keeps its previous value and no share dialog is built.
        return false;
    }

    /**
     * Item id for the copy-link entry in the share grid. Java rejects duplicate case labels, so it
     * cannot be the same as any other constant in that switch.
     */
    private static final int ID_COPY_LINK = 153;
}
