package com.taltevo.android.app.scheme.impl;

import com.taltevo.android.app.scheme.SchemeStrategyBase;

/** Handles zl-999925://activity/ links. */
public class ActivityScheme extends SchemeStrategyBase {
}
