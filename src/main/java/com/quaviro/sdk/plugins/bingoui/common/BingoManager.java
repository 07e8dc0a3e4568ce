/*
 * Decides whether a channel supports a module by combining the switch in the channel's SDK config
 * with the answer of its registered plugin. A lazily created shared instance is also kept here.
 */
package com.quaviro.sdk.plugins.bingoui.common;

import com.quaviro.isdkplugin.channelplugin.ChannelPlugin;
import com.quaviro.isdkplugin.common.PluginManager;
import com.quaviro.sdklibs.utils.Addons;
import com.quaviro.sdklibs.utils.AppInfo;
import com.quaviro.sdklibs.utils.PluginHelper;

import java.lang.reflect.Field;

public class BingoManager {
    public static BingoManager _instance;

    public BingoManager() {
    }

    public static BingoManager getInstance() {
        if (null == _instance) {
            _instance = new BingoManager();
        }
        return _instance;
    }

    public static void getLoginIconList() {
    }

    /**
     * Both checks must pass. moduleField must name a public boolean field of Addons, such as
     * "shop", and that field must be on in getSupports(). The plugin must also exist and accept
     * the same name. An unknown field name is printed and yields false.
     */
    public static boolean isPluginSupportModule(String channelName, String moduleField) {
        AppInfo.SDKConfig sdkConfig = PluginHelper.getAppInfo().getSDKConfig(channelName);
        boolean fieldBoolean = false;
        try {
            Field f = Addons.class.getField(moduleField);
            fieldBoolean = f.getBoolean(sdkConfig.getSupports());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        ChannelPlugin plugin = PluginManager.getInstance().getPlugin(channelName);
        return fieldBoolean && (plugin != null && plugin.isModuleSupport(moduleField));
    }
}
