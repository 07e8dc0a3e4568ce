/*
 * No-op defaults for the SDK system module: init and exitSDK do nothing, so a channel that does
 * not override exitSDK never invokes its callback. getPackageInfo is left for subclasses to
 * implement.
 */
package com.quaviro.isdkplugin.sdksystem;

import com.quaviro.isdkplugin.channelplugin.ChannelPlugin;
import com.quaviro.isdkplugin.sdksystem.params.SDKExitInfo;
import com.quaviro.sdklibs.common.AnyParams;
import com.quaviro.sdklibs.tasks.TaskCallback;

/***
 * 渠道SDK系统功能相关插件基类
 *
 */
public abstract class SDKSystemBase implements ISDKSystem
{
    @Override
    public void init(ChannelPlugin plugin)
    {

    }

    @Override
    public void exitSDK(AnyParams info, TaskCallback<SDKExitInfo> cb)
    {

    }
}
