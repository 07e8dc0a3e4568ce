package com.quaviro.isdkplugin.common;

import android.app.Activity;
import android.os.Bundle;

/**
 * 渠道插件生命周期处理接口
 *
 */
public interface ISDKActvityLifeHandler
{
    //Activity初始化回调
    public void initOnActivityCreated(Activity activity, Bundle savedInstanceState);
}
