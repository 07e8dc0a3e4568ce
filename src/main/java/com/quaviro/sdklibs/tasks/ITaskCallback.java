package com.quaviro.sdklibs.tasks;

/**
 * Unlike FTaskCallback, every method here, onCancel included, must be implemented.
 */
public interface ITaskCallback<T> {
    /**
     * タスク成功ときのコールバック
     */
    void onSuccess(T data);

    /**
     * タスク失敗ときのコールバック
     *
     * @param cause エラー
     */
    void onFailed(ErrorInfo cause);

    /**
     * タスクキャンセルときのコールバック
     */
    void onCancel(Object data);

}
