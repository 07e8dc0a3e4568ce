package com.quaviro.sdk.common;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Screen facts from the system resources, so no context is needed.
 */
public class ScreenUtils {
    private ScreenUtils() {}

    public static boolean isLandscape() {
        // Resources.getSystem gives the device configuration, not an activity's own overrides.
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
