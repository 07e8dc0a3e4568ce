package com.quaviro.sdk.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private ToastUtils() {}

    public static void show(Context context, String message) {
        // Must run on a thread with a looper, as Toast needs one.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
