package com.quaviro.sdk.plugins.bingosdk;

import com.quaviro.isdkplugin.channelplugin.ChannelPlugin;

/**
 * Empty subclass; PluginLoader finds it by name for the "bingosdk" plugin.
 */
public class MyChannelPlugin extends ChannelPlugin {
}
