package com.taltevo.android.app.scheme.impl;

import com.taltevo.android.app.scheme.SchemeStrategyBase;

/** Handles zl-999925://message/ links. */
public class MessageScheme extends SchemeStrategyBase {
}
