package com.taltevo.android.chat.repository.ping;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

/**
 * The HTTP test screen's state, bound to http_test_fragment: the two URLs (edited in place by the
 * text fields), whether a test runs, which clear buttons show and whether the second URL is open.
 */
public class HttpTestData {
    public final ObservableBoolean isTesting = new ObservableBoolean();
    public final ObservableBoolean showFirstClearBtn = new ObservableBoolean();
    public final ObservableBoolean showSecondClearBtn = new ObservableBoolean();
    public final ObservableBoolean enableSecondUrl = new ObservableBoolean();
    public final ObservableField<String> firstUrl = new ObservableField<>();
    public final ObservableField<String> secondUrl = new ObservableField<>();
}
