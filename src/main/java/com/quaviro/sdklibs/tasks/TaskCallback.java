/*
 * Fixes the failure type of FTaskCallback to ErrorInfo, keeps success and failure abstract, and
 * makes cancel a no-op.
 */
package com.quaviro.sdklibs.tasks;

public abstract class TaskCallback<T> extends FTaskCallback<T, ErrorInfo> {

    @Override
    public abstract void onSuccess(T data);

    /**
     * タスク失敗のコールバック
     */
    @Override
    public abstract void onFailed(ErrorInfo cause);

    /**
     * タスクキャンセルのコールバック
     */
    @Override
    public void onCancel(Object data) {
        //do nothing
    }
}
