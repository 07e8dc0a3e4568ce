package com.quaviro.isdkplugin.common;

import com.quaviro.isdkplugin.channelplugin.ChannelPluginWrapper;

//渠道api包装模块
public interface IBaseAddonWrapper
{
    //初始化
    public void initMore(ChannelPluginWrapper api ,String sinfo);
}
