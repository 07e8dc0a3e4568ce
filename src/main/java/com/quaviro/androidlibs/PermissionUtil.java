package com.quaviro.androidlibs;

import android.app.Activity;

/**
 * Keeps the activity that permission requests are made from.
 */
public class PermissionUtil {
    /**
     * Null until init is called; each later call replaces the activity.
     */
    protected static Activity mAct;

    public static void init(Activity activity) {
        mAct = activity;
    }
}
