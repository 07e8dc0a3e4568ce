/*
 * Base task callback with a typed failure: success and failure must be handled, while the cancel
 * and event hooks do nothing by default.
 */
package com.quaviro.sdklibs.tasks;

public abstract class FTaskCallback<T, F extends ErrorInfo> {
    /**
     * タスク成功ときのコールバック
     */
    public abstract void onSuccess(T data);

    /**
     * タスク失敗ときのコールバック
     *
     * @param cause エラー
     */
    public abstract void onFailed(F cause);

    /**
     * タスクキャンセルときのコールバック
     */
    public void onCancel(Object data) {
    }

    public void onEvent(TaskEventBundle event) {

    }
}
