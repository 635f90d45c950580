/*
 * Hosts the club tab. It turns launch arguments into a club type, title and index flag, then
 * either shows the public club list at once for logged-out users or shows a Progress loading view
 * and requests group parameters. The parameters response stores permission flags in ClubHelper for
 * the club type and, when logged in, starts a second request whose list size becomes the joined
 * count. Which child fragment fills the content frame is chosen later by ClubLaunchpadShowEvent.
 * UpdateLoadingStateEvent ends the loading view, and LogonEvent restarts the load after login; bus
 * registration lasts from onCreate to onDestroy.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.group.event.ClubLaunchpadShowEvent;
import com.taltevo.android.group.event.UpdateLoadingStateEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.group.GetGroupParametersRequest;
import com.taltevo.android.rest.group.ListPublicGroupsRequest;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GetGroupParametersCommand;
import com.taltevo.rest.group.GetGroupParametersRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupParametersResponse;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 俱乐部页面
 *
 */

@Router(stringParams = {"displayName"}, intParams = {"isGuild"}, booleanParams = "key_index", value = {"group/index"})
public class ClubTabFragment extends BaseFragment implements Progress.Callback, RestCallback{
    // These keys match the Router parameter names, so routed values and newBundle write the same
    // bundle entries.
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_DISPLAY_NAME = "displayName";
    private static final String KEY_IS_GUILD = "isGuild";

    // When true, onCreateView pads the view below the bars, and the flag is passed to every child
    // fragment this class creates.
    public boolean mIndex = false;
    private String mTitle;
    private ClubType mType;
    private Progress mProgress;

    // These are the values of mCurFragmentType. Its start value 0, also set again after logon,
    // matches neither, so the next launchpad event always installs a child.
    private static final int ALL_CLUB_FRAGMENT = 1;
    private static final int CLUB_FRAGMENT = 2;
    private int mCurFragmentType;

    // The bundle must be non-null. key_index is forced to false, so a routed launch never gets the
    // top padding.
    @Router(stringParams = {"displayName"}, intParams = {"isGuild"}, value = {"group/index"})
    public static void actionActivity(Context context, Bundle bundle) {
        bundle.putBoolean(KEY_INDEX, false);
        FragmentLaunch.launch(context, ClubTabFragment.class.getName(), bundle);
    }

    public static Fragment newInstance(boolean index, int isGuild, String displayName) {
        Fragment fragment = new ClubTabFragment();
        Bundle args = newBundle(index, isGuild, displayName);
        fragment.setArguments(args);
        return fragment;
    }

    public static Bundle newBundle(boolean index, int isGuild, String displayName) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, index);
        args.putString(KEY_DISPLAY_NAME, displayName);
        args.putInt(KEY_IS_GUILD, isGuild);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps a repeated onCreate on the same instance from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitle("俱乐部");
        // Arguments must be set, because mType is only assigned here and onViewCreated calls
        // mType.getCode().
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_tab, container, false);
        if(mIndex){
            // From KitKat on, the top padding is the status bar height plus the action bar height;
            // for example, 24 + 56 gives 80 px. Older versions use only the action bar height, and
            // only when an action bar exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.setPadding(0,
                        DensityUtils.getStatusBarHeight(getActivity()) + getSupportActionBar().getHeight(),
                        0,
                        0);
            } else{
                if (getSupportActionBar() != null)
                    view.setPadding(0,
                            getSupportActionBar().getHeight(),
                            0,
                            0);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged-out users skip the Progress view and the parameters request and get
        // AllClubFragment directly. mCurFragmentType stays 0 here.
        if (!LocalPreferences.isLoggedIn(getContext())) {
            FragmentManager fm = getChildFragmentManager();
            fm.beginTransaction()
                    .replace(R.id.content, AllClubFragment.newInstance(mIndex, mType.getCode()))
                    .commitAllowingStateLoss();
            return;
        }

        // init must run first, because getGroupParameters calls mProgress.loading().
        init();
        getGroupParameters(999925);
    }

    private void init(){
        FrameLayout flParent = (FrameLayout) findViewById(R.id.content);
        // The frame is emptied before a new Progress is attached. This also runs after logon, so
        // the new Progress replaces whatever the frame held.
        flParent.removeAllViewsInLayout();
        mProgress = new Progress(getContext(), this);
        mProgress.attach(flParent, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void parseArguments() {
        Bundle args = getArguments();
        if (null != args) {
            mIndex = args.getBoolean(KEY_INDEX, false);
            // The combo_club string is used when no display name is stored.
            mTitle = args.getString(KEY_DISPLAY_NAME, getString(R.string.combo_club));
            // Only 1 maps to GUILD; 0, a missing key or any other value gives NORMAL.
            mType = args.getInt(KEY_IS_GUILD, 0) == 1 ? ClubType.GUILD : ClubType.NORMAL;
            // ClubHelper keeps values per club type, so guild and normal tabs don't overwrite each
            // other.
            ClubHelper.setTitle(mType, mTitle);
        }
    }

    private void listPublicGroups(Long uid) {
        ListPublicGroupCommand cmd = new ListPublicGroupCommand();
        cmd.setUserId(uid);
        cmd.setClubType(mType.getCode());
        ListPublicGroupsRequest request = new ListPublicGroupsRequest(TaltevoApp.getContext(), cmd);
        // Id 100 sends the response to the joined-count branch of onRestComplete.
        request.setId(100);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    private void getGroupParameters(Integer namespaceId) {
        // Loading is ended only by UpdateLoadingStateEvent, an error or a blocked network.
        mProgress.loading();

            GetGroupParametersCommand cmd = new GetGroupParametersCommand();
            cmd.setNamespaceId(namespaceId);
        cmd.setClubType(mType.getCode());
        GetGroupParametersRequest request = new GetGroupParametersRequest(getContext(), cmd);
        // Id 106 sends the response to the parameters branch, which may then start request 100.
        request.setId(106);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 100:
                ListPublicGroupsRestResponse restResponse = (ListPublicGroupsRestResponse) response;
                // A null response or a null list both count as zero joined groups; otherwise a
                // list of 3 GroupDTOs stores 3.
                if (null == restResponse) {
                    ClubHelper.setJoinedCount(mType, 0);
                } else if (null == restResponse.getResponse()) {
                    ClubHelper.setJoinedCount(mType, 0);
                } else {
                    List<GroupDTO> list = restResponse.getResponse();
                    ClubHelper.setJoinedCount(mType, list.size());
                }
                break;
            case 106:
                // 获取是否登录
                if (LocalPreferences.isLoggedIn(getContext())) {
                    Long id = UserCacheSupport.get(TaltevoApp.getContext()).getId();
                    listPublicGroups(id);
                }
                GroupParametersResponse params = ((GetGroupParametersRestResponse) response).getResponse();
                if (null != params) {
                    // Each flag is true only when the server code equals TrueOrFalseFlag.TRUE's
                    // code; any other code stores false.
                    ClubHelper.setCreateFlag(mType, TrueOrFalseFlag.TRUE.getCode() == params.getCreateFlag());
                    ClubHelper.setMemberPostFlag(mType, TrueOrFalseFlag.TRUE.getCode() == params.getMemberPostFlag());
                    ClubHelper.setAdminBroadcastFlag(mType, TrueOrFalseFlag.TRUE.getCode() == params.getAdminBroadcastFlag());
                    ClubHelper.setCreateVerifyFlag(mType, TrueOrFalseFlag.TRUE.getCode() == params.getVerifyFlag());
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        if (null != mProgress) {
            mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, message, "重试");
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

        switch (state) {
            case QUIT:
                if (null != mProgress) {
                    mProgress.networkblocked();
                }
                break;
        }
    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Both retries send only the parameters request, with the same namespace id; the
        // joined-count request follows from its success.
        getGroupParameters(999925);
    }

    @Override
    public void todoAfterError() {
        getGroupParameters(999925);
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClubLaunchpadShowEvent event) {
        // Events for the other club type are ignored, so a guild tab and a normal tab don't swap
        // each other's children.
        if(event == null || event.getType() != mType){
            return;
        }

        if(isFinishing()){
            return;
        }
        boolean showEmptyGroup = event.isEmpty();
        // An empty result shows AllClubFragment, anything else ClubFragment. A repeat event with
        // the same result returns early, so the current child isn't recreated.
        int curFragmentType = showEmptyGroup? ALL_CLUB_FRAGMENT: CLUB_FRAGMENT;
        if(curFragmentType ==  mCurFragmentType){
            return;
        }
        mCurFragmentType = curFragmentType;
        Fragment fragment = showEmptyGroup ? AllClubFragment.newInstance(mIndex, mType.getCode()) :
                ClubFragment.newInstance(mIndex, mType.getCode());
        FragmentManager fm = getChildFragmentManager();
        // commitAllowingStateLoss lets the swap happen even after the host saved its state.
        fm.beginTransaction()
                .replace(R.id.content, fragment)
                .commitAllowingStateLoss();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLoadingStateEvent event) {
        // Only the tab whose type matches the event stops its loading view.
        if(event == null || event.getType() != mType){
            return;
        }
        if(mProgress != null){
            mProgress.loadingSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogonEvent event) {
        if(event == null){
            return;
        }

        // Only state 3 (logged on) drops the logged-out child, rebuilds the Progress view and loads
        // again. Other states are ignored. Without a view (the tab on the back stack), onViewCreated
        // builds and loads when the view comes back.
        if(LogonEvent.STATE_LOGON_SUCCESS == event.state){
            Fragment child = getChildFragmentManager().findFragmentById(R.id.content);
            if (child != null) {
                // commitNow removes the child at once, before init empties the same frame and
                // attaches a new Progress.
                getChildFragmentManager().beginTransaction().remove(child).commitNowAllowingStateLoss();
            }
            // Without this reset, a launchpad event with the same emptiness as before the logon
            // would be ignored, and no child would replace the removed one.
            mCurFragmentType = 0;
            if (getView() != null) {
                init();
                getGroupParameters(999925);
            }
        }
    }

}
