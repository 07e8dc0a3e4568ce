/*
 * Contract for channel modules that receive their ChannelPlugin through init.
 */
package com.quaviro.isdkplugin.common;

import com.quaviro.isdkplugin.channelplugin.ChannelPlugin;

public interface ISDKAddon
{
    //初始化
    void init(ChannelPlugin plugin);
}
