package com.taltevo.android.chat.ui.test;

import android.arch.lifecycle.ViewModel;
import com.taltevo.android.chat.repository.ping.HttpTestRepo;
import javax.inject.Inject;

/**
 * The HTTP test screen; ViewModelFactory makes it.
 */
public class HttpTestViewModel extends ViewModel {
    private final HttpTestRepo mHttpTestRepo;

    @Inject
    public HttpTestViewModel(HttpTestRepo httpTestRepo) {
        mHttpTestRepo = httpTestRepo;
    }
}
