/*
 * Shows a dialog on the loading_dialog layout that cannot be cancelled, and tracks each shown
 * dialog in a static map under a rising integer key. showLoading returns the key. hideLoading
 * dismisses and removes that dialog, and ignores keys that are unknown or already hidden.
 */
package com.quaviro.androidlibs.view;

import android.content.Context;

import java.util.HashMap;

public class BlockDialog extends DialogBase {
    public BlockDialog(Context context) {

        super(context,"LoadingDialog","loading_dialog");
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    static HashMap<Integer, BlockDialog> showMap = new HashMap<Integer, BlockDialog>();
    /**
     * Pre-incremented before use, so the first key is 1 and 0 never names a dialog.
     */
    static int keyIndex = 0;
    public static int showLoading(Context activity) {
        BlockDialog dialog = new BlockDialog(activity);
        int key = ++keyIndex;
        showMap.put(key,dialog);
        dialog.show();
        return key;
    }

    public static void hideLoading(int key) {
        BlockDialog dialog = showMap.get(key);
        if (dialog == null) return;
        dialog.dismiss();
        showMap.remove(key);
    }
}
