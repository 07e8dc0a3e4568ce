/*
 * Sets up PluginHelper with the application first, then registers PluginLoader's callbacks, which
 * also schedule plugin loading.
 */
package com.quaviro.sdk.pluginloader;

import android.app.Application;

import com.quaviro.sdklibs.utils.PluginHelper;

public class SDKInit {
    public static void init(Application app) throws Exception {
        PluginHelper.initWithApplication(app);
        initSdkLifeCycle(app);
    }

    public static void initSdkLifeCycle(Application app) throws Exception {
        PluginLoader.getInstance().registerLifecycleCallbacks(app);
    }
}
