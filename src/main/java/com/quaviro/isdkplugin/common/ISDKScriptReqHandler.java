package com.quaviro.isdkplugin.common;

import com.quaviro.isdkplugin.channelplugin.ChannelPlugin;

/**
 * Script请求处理接口
 */
public interface ISDKScriptReqHandler
{
    //初始化处理
    public void initMore(ChannelPlugin _plugin, String sinfo);

}
