package com.quaviro.sdk.common;

import android.content.Context;
import android.os.Handler;

/**
 * Holds a handler on the main thread.
 */
public class HandlerUtils {
    private static Handler sHandler;

    private HandlerUtils() {}

    public static void init(Context context) {
        // Always the context's main looper, whichever thread init runs on.
        sHandler = new Handler(context.getMainLooper());
    }
}
