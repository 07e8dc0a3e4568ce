package com.quaviro.sdk.common;

import android.content.Context;

/**
 * Holds the application context for helpers that take no context of their own.
 */
public class ContextUtils {
    private static Context sContext;

    private ContextUtils() {}

    public static void init(Context context) {
        // Keeps the application context, so no activity outlives its screen here.
        sContext = context.getApplicationContext();
    }

    public static Context get() {
        return sContext;
    }
}
