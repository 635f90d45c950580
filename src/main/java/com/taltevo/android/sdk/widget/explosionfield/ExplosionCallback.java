/*
 * Declares one callback, which ExplosionField.explode runs after its animation ends.
 */
package com.taltevo.android.sdk.widget.explosionfield;

public interface ExplosionCallback {
    void onExplosionEnd();
}
