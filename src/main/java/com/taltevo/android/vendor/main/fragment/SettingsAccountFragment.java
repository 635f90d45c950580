/*
 * Shows the signed-in user's first phone number in masked form and opens the screens for changing
 * that phone or the password. The user is read from UserCacheSupport once the view exists and
 * again on each UserPhoneChangedEvent, so the label follows a phone change made on another screen.
 * The EventBus registration made in onCreateView lasts until onDestroy. setPhone depends on
 * initViews having bound txtPhone first.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.user.account.PasswordModifyActivity;
import com.taltevo.android.user.profile.ProfileUtils;
import com.taltevo.android.user.profile.VerifyOldPhoneForChangeActivity;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsAccountFragment extends BaseFragment {

    private TextView             txtPhone;
    private UserInfo             mUserInfo;
    private RegionCodeDTO        mRegionCode;

    public static void actionActivity(Context context) {
        FragmentLaunch.launch(context, SettingsAccountFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_account, container, false);

        // onCreateView can run again for the same fragment instance when its view is rebuilt, and
        // registration lasts until onDestroy. The check stops EventBus from throwing on a second
        // register call.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitle("账号设置");
        initViews(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after onCreateView has called initViews, so txtPhone is bound before setPhone
        // writes to it.
        mUserInfo = UserCacheSupport.get(getContext());
        setPhone();
    }

    /**
     * UserPhoneChangedEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPhoneChangedEvent(UserPhoneChangedEvent event) {
        // A detached fragment has no context, and a finishing host has no screen to update, so the
        // event is dropped in both cases.
        if(!isAdded() || isFinishing()) {
            return;
        }
        mUserInfo = UserCacheSupport.get(getContext());
        setPhone();
    }

    @Override
    public void onDestroy() {
        // Unregistering here rather than in onDestroyView keeps phone-change events arriving while
        // the view is torn down and rebuilt.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews(View view) {
        view.findViewById(R.id.info_phone).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.info_password).setOnClickListener(mMildClickListener);
        txtPhone = (TextView) view.findViewById(R.id.phone);
    }

    private void setPhone() {
        // Only the first phone in the list is shown. A null user, a null list or an empty list
        // leaves the label with whatever the layout set.
        if(mUserInfo != null && mUserInfo.getPhones() != null && mUserInfo.getPhones().size() > 0) {
            txtPhone.setText(ProfileUtils.hidePhone(mUserInfo.getPhones().get(0)));
        }
    }

    /**
     * Both rows share this listener, which dispatches on the clicked view's id. Ids not listed
     * here are ignored.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.info_phone:
                    VerifyOldPhoneForChangeActivity.actionActivity(getActivity());
                    break;
                case R.id.info_password:
                    jumpPassword();
                    break;
                default:
                    break;
            }
        }
    };

    private void jumpPassword() {
        PasswordModifyActivity.actionActivity(getContext());
    }
}
