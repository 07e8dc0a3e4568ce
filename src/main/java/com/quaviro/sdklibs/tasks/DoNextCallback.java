/*
 * Single success hook that receives the produced data of type T.
 */
package com.quaviro.sdklibs.tasks;

public interface DoNextCallback<T> {
    void onSuccess(T data);
}
