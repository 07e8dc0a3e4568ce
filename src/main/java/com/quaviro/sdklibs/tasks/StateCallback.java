/*
 * Pair of hooks run when entering and leaving a state.
 */
package com.quaviro.sdklibs.tasks;

public interface StateCallback {
    void onEnter();

    void onExit();
}
