package com.taltevo.android.vendor.main.fragment;

public class StandardMainFragment {
}
