/*
 * Carries a keyed event payload to FTaskCallback.onEvent.
 */
package com.quaviro.sdklibs.tasks;

public class TaskEventBundle<T> {
    public Object data;
    public String key;

    public TaskEventBundle(String key, T data) {
    }
}
