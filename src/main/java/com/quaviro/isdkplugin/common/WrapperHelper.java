/*
 * Builds TaskCallback and FTaskCallback objects that forward each outcome to the script bridge
 * under one key, tagged "onFailed", "onSuccess" or "onCancel". Module wrappers hand these straight
 * to channel plugin calls, as SDKSystemWrapper.exitSDK does.
 */
package com.quaviro.isdkplugin.common;

import com.quaviro.sdklibs.tasks.ErrorInfo;
import com.quaviro.sdklibs.tasks.FTaskCallback;
import com.quaviro.sdklibs.tasks.TaskCallback;
import com.quaviro.sdklibs.utils.PluginHelper;

/***
 *
 * 包装器全局方法
 */
public class WrapperHelper
{

    /***
     * 生成普通的TaskCallback,其中泛型T是onSuccess中Object对象的类型
     *
     * @param skey 桥接回调的key
     */
    public static <T> TaskCallback<T> genNormalCallbacks(final String skey)
    {
        // The anonymous class implements the raw TaskCallback type, so T only shapes the declared
        // return type and is not checked at runtime.
        return new TaskCallback()
        {
            @Override
            public void onFailed(ErrorInfo err)
            {
                // The error object follows the tag unchanged as the bridge payload.
                PluginHelper.callBridgeCallback(skey, "onFailed", err);
            }

            @Override
            public void onSuccess(Object paramT)
            {
                PluginHelper.callBridgeCallback(skey, "onSuccess", paramT);
            }

            @Override
            public void onCancel(Object result)
            {
                // Cancel sends only the tag, and the result argument is not passed on.
                PluginHelper.callBridgeCallback(skey, "onCancel");

            }
        };
    }

    /***
     * 生成普通的TaskCallback，其中泛型T是onSuccess中Object对象的类型, F是onFailed中ErrorInfo对象的类型
     *
     * @param skey 桥接回调的key
     */
    public static <T, F extends ErrorInfo> FTaskCallback<T, F> genNormalFCallbacks(final String skey)
    {
        // Forwards outcomes the same way as genNormalCallbacks, but through the raw FTaskCallback
        // type, for calls that declare a failure type extending ErrorInfo.
        return new FTaskCallback()
        {
            @Override
            public void onFailed(ErrorInfo err)
            {
                PluginHelper.callBridgeCallback(skey, "onFailed", err);
            }

            @Override
            public void onSuccess(Object paramT)
            {
                PluginHelper.callBridgeCallback(skey, "onSuccess", paramT);
            }

            @Override
            public void onCancel(Object result)
            {
                PluginHelper.callBridgeCallback(skey, "onCancel");

            }
        };
    }


}
