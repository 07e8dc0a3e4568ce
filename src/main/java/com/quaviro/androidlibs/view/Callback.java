/*
 * Single-method interface that receives one Result value.
 */
package com.quaviro.androidlibs.view;

public interface Callback {
    void run(com.quaviro.androidlibs.view.Result result);
}
