package com.quaviro.sdk.plugins.testplug;

import com.quaviro.isdkplugin.channelplugin.ChannelPlugin;

/**
 * A plugin that only the tests supply; PluginLoader finds it by name as "testplug".
 */
public class MyChannelPlugin extends ChannelPlugin {
    public String echo(String data) {
        return "echo:" + data;
    }

    public String version() {
        return "2.0";
    }
}
