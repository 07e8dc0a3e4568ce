/*
 * Plain ChannelPlugin subclass that PluginLoader finds by reflection for the name bingoui.
 */
package com.quaviro.sdk.plugins.bingoui;

import com.quaviro.isdkplugin.channelplugin.ChannelPlugin;

public class MyChannelPlugin extends ChannelPlugin {
}
