/*
 * Runs the HTTP test off the main thread and reports results through two LiveData. toggleTest
 * starts a worker thread that requests the first URL and then, if one is given, the second. The
 * worker posts each result only while it is still the current test, and finally asks the main
 * thread to end the test. stop() detaches the worker by clearing mTestThread. A URL-change
 * callback keeps each clear button visible exactly while its field is non-empty.
 */
package com.taltevo.android.chat.ui.test;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.databinding.Observable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taltevo.android.chat.repository.ping.HttpTestData;
import com.taltevo.android.chat.repository.ping.HttpTestRepo;
import javax.inject.Inject;

/**
 * The HTTP test screen; ViewModelFactory makes it. Start requests the first URL, then the second
 * (when given), and tells each result; stop drops the results still to come.
 */
public class HttpTestViewModel extends ViewModel {
    private final HttpTestRepo mHttpTestRepo;
    /**
     * Observable fields shared with the layout through HttpTestFragement's binding.
     */
    private final HttpTestData mTestData = new HttpTestData();
    private final MutableLiveData<String> mFirstResult = new MutableLiveData<>();
    private final MutableLiveData<String> mSecondResult = new MutableLiveData<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The running test's thread, or null. It is volatile so the worker sees a stop() made on the
     * main thread; a worker compares it with itself to tell whether its results still count.
     */
    private volatile Thread mTestThread;

    @Inject
    public HttpTestViewModel(HttpTestRepo httpTestRepo) {
        mHttpTestRepo = httpTestRepo;
        // The second URL starts editable; setTesting disables it while a test runs.
        mTestData.enableSecondUrl.set(true);
        // One callback serves both fields and refreshes both buttons. For example, typing into the
        // first field while the second is empty shows only the first clear button.
        Observable.OnPropertyChangedCallback urlChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                mTestData.showFirstClearBtn.set(!TextUtils.isEmpty(mTestData.firstUrl.get()));
                mTestData.showSecondClearBtn.set(!TextUtils.isEmpty(mTestData.secondUrl.get()));
            }
        };
        mTestData.firstUrl.addOnPropertyChangedCallback(urlChanged);
        mTestData.secondUrl.addOnPropertyChangedCallback(urlChanged);
    }

    public HttpTestData getTestData() {
        return mTestData;
    }

    public LiveData<String> getFirstResult() {
        return mFirstResult;
    }

    public LiveData<String> getSecondResult() {
        return mSecondResult;
    }

    /** Starts a test, or stops the running one. */
    public void toggleTest() {
        // While a test runs, the same call stops it instead of starting a second thread.
        if (mTestData.isTesting.get()) {
            stop();
            return;
        }
        String first = mTestData.firstUrl.get();
        String second = mTestData.secondUrl.get();
        // An empty first URL does nothing: old results stay and no thread starts, even if the
        // second URL is filled in.
        if (TextUtils.isEmpty(first)) {
            return;
        }
        // setValue clears the old results at once, before the new thread can post, and requires
        // the main thread.
        mFirstResult.setValue(null);
        mSecondResult.setValue(null);
        setTesting(true);
        // The worker uses first and second as read above, so editing the fields during a test
        // doesn't change what is requested.
        mTestThread = new Thread(() -> {
            Thread self = Thread.currentThread();
            String result = mHttpTestRepo.request(first);
            // A stale worker drops its answer. For example, after start, stop and start again, the
            // first worker's late result fails this check because mTestThread now points at the
            // newer thread.
            if (mTestThread == self) {
                mFirstResult.postValue(result);
            }
            // The second request is skipped when its URL is empty or the test was stopped during
            // the first.
            if (!TextUtils.isEmpty(second) && mTestThread == self) {
                result = mHttpTestRepo.request(second);
                if (mTestThread == self) {
                    mSecondResult.postValue(result);
                }
            }
            // Ending is handed to the main thread so the observable fields change there; it ends
            // the test only if no newer test has replaced this one.
            mMainHandler.post(() -> {
                if (mTestThread == self) {
                    stop();
                }
            });
        });
        mTestThread.start();
    }

    private void stop() {
        // Clearing the reference doesn't halt a request in flight; it makes the worker's checks
        // fail, so nothing more is posted.
        mTestThread = null;
        setTesting(false);
    }

    private void setTesting(boolean testing) {
        mTestData.isTesting.set(testing);
        // The second URL is locked during a test and editable again when it ends.
        mTestData.enableSecondUrl.set(!testing);
    }

    @Override
    protected void onCleared() {
        // A running worker is detached the same way when the view model is cleared.
        stop();
    }
}
