/*
 * Base for module wrappers. initMore, called from ChannelPluginWrapper.syncAddons, stores the
 * owning wrapper and the plugin that wrapper holds, so _plugin stays null in subclasses until that
 * sync happens.
 */
package com.quaviro.isdkplugin.common;

import com.quaviro.isdkplugin.channelplugin.ChannelPlugin;
import com.quaviro.isdkplugin.channelplugin.ChannelPluginWrapper;

/**
 * 基本模块包装类
 */
public class BaseAddonWrapper implements IBaseAddonWrapper
{
    //包含该plugin 的渠道插件实例
    protected ChannelPluginWrapper _api;
    //模块对应的plugin实例
    protected ChannelPlugin _plugin;

    @Override
    public void initMore(ChannelPluginWrapper api, String sinfo)
    {
        _api = api;
        _plugin = _api.getPlugin();
    }
}
