package com.taltevo.android.app.scheme;

/**
 * The handler of one kind of link; {@link Scheme#fromScheme(String)} picks the class for a link.
 */
public abstract class SchemeStrategyBase {
}
