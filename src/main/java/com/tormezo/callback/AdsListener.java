/*
 * Callback interface whose single no-argument method signals readiness.
 */
package com.tormezo.callback;

public interface AdsListener {
    void onReady();
}
