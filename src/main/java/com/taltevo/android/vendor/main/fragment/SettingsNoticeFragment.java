/*
 * Lets the user toggle sound and vibration for notifications. Both switches are set from
 * SharedPreferenceManager each time the view is created. Tapping a row flips its switch and then
 * saves the switch's new state, so the stored value always matches what is shown after a row tap.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.sdk.widget.MildClickListener;

public class SettingsNoticeFragment extends BaseFragment {

    private SwitchCompat mVoice;
    private SwitchCompat mVibration;

    public static void actionActivity(Context context) {
        FragmentLaunch.launch(context, SettingsNoticeFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_notice, container, false);
        setTitle("消息通知");
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        view.findViewById(R.id.layout_voice).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_vibration).setOnClickListener(mMildClickListener);
        mVoice = (SwitchCompat) view.findViewById(R.id.switch_voice);
        mVibration = (SwitchCompat) view.findViewById(R.id.switch_vibration);
        // The switches are set from the saved preferences every time the view is created, so the
        // screen shows the stored values.
        mVoice.setChecked(SharedPreferenceManager.getNotificationVoice(getActivity()));
        mVibration.setChecked(SharedPreferenceManager.getNotificationVibraton(getActivity()));
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.layout_voice:
                    // The switch is flipped first and its isChecked value is saved afterwards. For
                    // example, a switch that was on turns off, and false is stored.
                    mVoice.setChecked(!mVoice.isChecked());
                    SharedPreferenceManager.saveNotificationVoice(getActivity(), mVoice.isChecked());
                    break;
                case R.id.layout_vibration:
                    // Same flip-then-save order as the voice row, applied to the vibration
                    // preference.
                    mVibration.setChecked(!mVibration.isChecked());
                    SharedPreferenceManager.saveNotificationVibration(getActivity(), mVibration.isChecked());
                    break;
            }
        }
    };
}
