/*
 * Builds the chat screen in a container made in code. onCreate injects the activity, puts a
 * ChatFragment in that container on a first start, and then requests the router list, whose
 * callback writes each router into QueryRoutersCache. switchToDetail swaps the container's
 * fragment for a DetailFragment on the back stack. supportFragmentInjector hands the injected
 * fragmentInjector to the hosted fragments that ask for injection.
 */
package com.taltevo.android.chat;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.cache.QueryRoutersCache;
import com.taltevo.android.chat.ui.chat.ChatFragment;
import com.taltevo.android.chat.ui.detail.DetailFragment;
import com.taltevo.android.rest.xfyun.QueryRoutersRequest;
import com.taltevo.android.volley.vendor.RestCompleteCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.xfyun.QueryRoutersRestResponse;
import com.taltevo.rest.xfyun.RouterDTO;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * The voice assistant's screen. DaggerAppComponent injects it, and through its fragmentInjector the
 * chat fragments it hosts.
 */
public class ChatActivity extends AppCompatActivity implements HasSupportFragmentInjector {

    /**
     * Filled by AndroidInjection.inject in onCreate and null until then, so any fragment that asks
     * for injection must attach after that call.
     */
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that fragmentInjector is set when the fragment manager
        // restores saved fragments inside super.onCreate and they ask this activity for injection.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // The container gets the chat_container id because both fragment transactions and the
        // restore of saved fragment state find it by that id.
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.chat_container);
        setContentView(container);
        // On recreation the fragment manager has already restored the earlier fragments, and a
        // replace here would throw away a restored ChatFragment or detail view for a fresh
        // ChatFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.chat_container, new ChatFragment()).commit();
        }
        // Runs on every create, recreation included, so the cached routers are requested again
        // each time the screen is built.
        queryRouters();
    }

    /** The quick-service panel's routers from the server, each kept under its type (a later open without the
     * server still has them). */
    private void queryRouters() {
        QueryRoutersRequest request = new QueryRoutersRequest(this);
        request.setRestCallback(new RestCompleteCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The cast assumes the request answers with a QueryRoutersRestResponse, and each
                // router is written under the key its getRouterType returns.
                for (RouterDTO router : ((QueryRoutersRestResponse) response).getResponse()) {
                    QueryRoutersCache.update(ChatActivity.this, router.getRouterType(), router);
                }
                return true;
            }
        });
        RestRequestManager.addRequest(request.call(), this);
    }

    /** Shows the detail of an answer over the chat; back returns to the chat. */
    public void switchToDetail(String detail) {
        // addToBackStack lets back pop the detail and bring back the chat fragment it replaced;
        // without it, back would leave the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.chat_container, DetailFragment.newInstance(detail))
                .addToBackStack(null).commit();
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        // Returns the injector filled in onCreate, which covers the fragments whose modules the
        // ChatActivity subcomponent lists.
        return fragmentInjector;
    }
}
