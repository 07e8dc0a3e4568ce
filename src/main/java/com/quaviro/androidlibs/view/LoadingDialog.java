/*
 * Shows a loading dialog that cannot be cancelled, on the loading_dialog layout, and tracks each
 * one in a static map under a rising integer key. showLoading returns the key, and hideLoading
 * dismisses and removes it, ignoring unknown keys.
 */
package com.quaviro.androidlibs.view;

import android.content.Context;

import java.util.HashMap;

public class LoadingDialog extends DialogBase {
    public LoadingDialog(Context context) {
        super(context,"LoadingDialog","loading_dialog");
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    /**
     * This map and counter are separate from BlockDialog's, so keys from the two classes overlap,
     * and each key must go back to the class that issued it.
     */
    static HashMap<Integer,LoadingDialog> showMap = new HashMap<Integer, LoadingDialog>();
    static int keyIndex = 0;
    public static int showLoading(Context activity) {
        LoadingDialog dialog = new LoadingDialog(activity);
        int key = ++keyIndex;
        showMap.put(key,dialog);
        dialog.show();
        return key;
    }

    public static void hideLoading(int key) {
        LoadingDialog dialog = showMap.get(key);
        if (dialog == null) return;
        dialog.dismiss();
        showMap.remove(key);
    }

    public void playAnimation() {
    }

}
