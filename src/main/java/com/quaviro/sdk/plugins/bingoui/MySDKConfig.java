/*
 * Holds bingoui settings read through PluginHelper string parameters and the app info.
 */
package com.quaviro.sdk.plugins.bingoui;

import com.quaviro.sdklibs.utils.PluginHelper;

public class MySDKConfig {
    public static MySDKConfig inst = new MySDKConfig();
    public String appid = "";
    public String appname = "";

    public String logUrl = "";
    public boolean logTest = false;
    public String accountServerUrl = "";

    /**
     * The static inst runs this at class initialization, so it holds whatever PluginHelper has at
     * that moment; calling init() again re-reads every field.
     */
    public MySDKConfig() {
        init();
    }

    public void init() {
        appid = PluginHelper.getStringParameter("appid");
        appname = PluginHelper.getStringParameter("appname");

        logUrl = PluginHelper.getStringParameter("logUrl");
        if (!logUrl.endsWith("/")) {
            logUrl += "/";
        }

        accountServerUrl = PluginHelper.getStringParameter("accountServerUrl");
        if (!accountServerUrl.endsWith("/")) {
            accountServerUrl += "/";
        }

        // Taken from the app info rather than from a string parameter.
        logTest = PluginHelper.getAppInfo().getLogTest();
    }
}
