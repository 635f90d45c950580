package com.taltevo.android.group;

/**
 * Declares a class without fields or methods, so it holds no state.
 */
public class ClubSettingActivity {
}
