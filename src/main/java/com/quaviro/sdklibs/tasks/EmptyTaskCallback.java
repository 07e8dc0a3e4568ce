/*
 * TaskCallback that ignores success and failure, for callers that need no result.
 */
package com.quaviro.sdklibs.tasks;

public class EmptyTaskCallback<T> extends TaskCallback<T> {
    @Override
    public void onFailed(ErrorInfo error) {

    }

    @Override
    public void onSuccess(T data) {

    }
}
