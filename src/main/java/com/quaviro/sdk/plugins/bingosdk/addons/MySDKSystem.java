/*
 * Supplies bingosdk's package description and keeps the plugin handed to init for later use.
 */
package com.quaviro.sdk.plugins.bingosdk.addons;

import com.quaviro.isdkplugin.channelplugin.ChannelPlugin;
import com.quaviro.isdkplugin.sdksystem.SDKSystemBase;
import com.quaviro.sdklibs.utils.PackageInfo;
import com.quaviro.sdklibs.utils.PluginHelper;

public class MySDKSystem extends SDKSystemBase {
    protected ChannelPlugin _plugin;
    protected static String TAG = "MySDKSystem";

    PackageInfo info = null;

    @Override
    public void init(ChannelPlugin plugin) {
        this._plugin = plugin;
    }

    @Override
    public PackageInfo getPackageInfo() {
        // Parsed from the fixed JSON on the first call only; later calls return the same cached
        // object.
        if (info == null) {
            String v = "{\"name\":\"bingosdk\",\"version\":\"1.0.0\",\"registers\":{},\"parameters\":{}}";
            info = PluginHelper.toJavaObject(v, PackageInfo.class);
        }

        return info;
    }
}
