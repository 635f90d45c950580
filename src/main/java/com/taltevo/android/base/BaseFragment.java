package com.taltevo.android.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

/**
 * The base of the app's fragments: the host's title and action bar, its progress dialog, and
 * requests that are cancelled when the fragment goes away. mActionBarTitle is the "displayName"
 * argument (FragmentLaunch hands its extras on as arguments).
 */
public class BaseFragment extends Fragment {

    protected String mActionBarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mActionBarTitle = getArguments().getString(BaseFragmentActivity.KEY_DISPLAY_NAME);
        }
    }

    @Override
    public void onDestroy() {
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }

    public void setTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public void setTitle(int resId) {
        if (getActivity() != null) {
            getActivity().setTitle(resId);
        }
    }

    public ActionBar getSupportActionBar() {
        FragmentActivity activity = getActivity();
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    public View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    public boolean isFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    public void executeRequest(Request request) {
        RestRequestManager.addRequest(request, this);
    }

    public void showProgress() {
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).showProgress(null);
        }
    }

    /**
     * @param style the caller's progress style; the app has one, the host's progress dialog
     */
    public void showProgress(int style) {
        showProgress();
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).hideProgress();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onOptionsItemMildSelected(item);
    }

    public boolean onOptionsItemMildSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
