package com.quaviro.androidlibs;

import android.content.Context;

/**
 * Looks resources up by name in the context's own package; a missing name gives 0.
 */
public class ResUtil {
    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return getResId(context, name, "style");
    }

    public static int getStringId(Context context, String name) {
        return getResId(context, name, "string");
    }

    /**
     * The name is resolved at run time, so a renamed or missing resource gives 0 rather than a
     * build error.
     */
    private static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
