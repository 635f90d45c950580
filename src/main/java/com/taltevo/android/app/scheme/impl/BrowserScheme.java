package com.taltevo.android.app.scheme.impl;

import com.taltevo.android.app.scheme.SchemeStrategyBase;

/** Handles zl://browser links. */
public class BrowserScheme extends SchemeStrategyBase {
}
