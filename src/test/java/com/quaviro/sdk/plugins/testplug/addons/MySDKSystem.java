package com.quaviro.sdk.plugins.testplug.addons;

import android.os.Looper;

import com.quaviro.isdkplugin.sdksystem.SDKSystemBase;
import com.quaviro.isdkplugin.sdksystem.params.SDKExitInfo;
import com.quaviro.sdklibs.common.AnyParams;
import com.quaviro.sdklibs.tasks.TaskCallback;
import com.quaviro.sdklibs.utils.PackageInfo;

/**
 * Answers exitSDK at once, where the shipped plugins never answer.
 */
public class MySDKSystem extends SDKSystemBase {
    /**
     * This is static, so a test must reset it before the call it checks.
     */
    public static boolean exitOnMainThread;

    @Override
    public void exitSDK(AnyParams info, TaskCallback<SDKExitInfo> cb) {
        // Records the calling thread so the callAction test can prove that it ran on the UI
        // thread.
        exitOnMainThread = Looper.myLooper() == Looper.getMainLooper();
        cb.onSuccess(new SDKExitInfo(true));
    }

    @Override
    public PackageInfo getPackageInfo() {
        return null;
    }
}
