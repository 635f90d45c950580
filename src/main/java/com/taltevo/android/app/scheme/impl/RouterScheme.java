package com.taltevo.android.app.scheme.impl;

import com.taltevo.android.app.scheme.SchemeStrategyBase;

/** Handles zl-999925://enterprise-bulletin/ links. */
public class RouterScheme extends SchemeStrategyBase {
}
