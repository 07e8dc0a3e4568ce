package com.quaviro.cocos.bridge;

import android.os.Build;
import android.view.WindowInsets;

import java.util.LinkedHashMap;
import java.util.Map;

import com.quaviro.sdklibs.utils.PluginHelper;

/**
 * The game window's safe area: the insets of its display cutout.
 */
public class DisplayCutout {
    /**
     * JSON with left, top, right and bottom in pixels; each is 0 where there is no cutout.
     */
    public static String getSafeArea() {
        // Insertion order keeps the keys as left, top, right, bottom; all start at 0.
        Map<String, Integer> area = new LinkedHashMap<>();
        area.put("left", 0);
        area.put("top", 0);
        area.put("right", 0);
        area.put("bottom", 0);
        // Cutout insets exist only from API 28; older devices keep all zeros.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Needs BingoActivity.instance set; the insets are null while the decor view is not
            // attached, which also leaves zeros.
            WindowInsets insets = BingoActivity.instance.getWindow().getDecorView().getRootWindowInsets();
            android.view.DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                area.put("left", cutout.getSafeInsetLeft());
                area.put("top", cutout.getSafeInsetTop());
                area.put("right", cutout.getSafeInsetRight());
                area.put("bottom", cutout.getSafeInsetBottom());
            }
        }
        return PluginHelper.toJSONString(area);
    }
}
