package com.taltevo.android.app.scheme.impl;

import com.taltevo.android.app.scheme.SchemeStrategyBase;

/** Handles Links no other scheme handles. */
public class UnsupportScheme extends SchemeStrategyBase {
}
