/*
 * Static clipboard helpers that use the context from ContextUtils. putText writes trimmed plain
 * text from the sender activity's UI thread. getText reads the first clip item as text and returns
 * an empty string when there is nothing to read.
 */
package com.quaviro.sdk.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.quaviro.androidlibs.SafeRunnable;

/**
 * 剪贴板相关操作
 *
 */

public class ClipboardUtils
{

    /**
     * The private constructor stops the helper from being instantiated.
     */
    private ClipboardUtils()
    {
    }

    private static Context getContext()
    {
        return ContextUtils.get();
    }
    /**
     * 放置文本到剪贴板
     * 文本首尾空格会被自动去除
     *
     * @param text 文本
     */
    public static void putText(Activity sender, final String text)
    {
        // The write is posted to the UI thread, so the clipboard may not hold the text yet when
        // putText returns.
        sender.runOnUiThread(new SafeRunnable(sender) {
            @Override
            public void safeRun() {
                ClipboardManager manager = (ClipboardManager) ClipboardUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (manager != null)
                {
                    // Trimming means "  ab " is stored as "ab". A null text throws inside the
                    // posted task.
                    manager.setPrimaryClip(ClipData.newPlainText(null, text.trim()));
                }
            }
        });
    }
    /**
     * 获取剪贴板文本
     *
     * @return 剪贴板文本
     */
    public static String getText()
    {
        ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) return "";
        ClipData data = manager.getPrimaryClip();
        // No primary clip, or a clip with zero items, gives "".
        if (data == null || data.getItemCount() <= 0) return "";
        // An item that holds no text, such as a URI-only item, returns null here, and that becomes
        // "".
        CharSequence seq = data.getItemAt(0).getText();
        return seq == null ? "" : seq.toString();
    }

}
