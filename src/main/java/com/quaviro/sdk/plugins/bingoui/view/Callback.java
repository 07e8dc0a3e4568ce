/*
 * Single-method hook that hands a Result to its receiver.
 */
package com.quaviro.sdk.plugins.bingoui.view;

public interface Callback {
    void run(Result result);
}
