package com.taltevo.android.sdk.widget;

/** The paging footer of a list. */
public class LoadingFooter {

    public enum State {
        Idle, Loading, TheEnd, Error
    }
}
