/*
 * Holds the bingosdk settings in a shared instance; the fields stay empty strings and false until
 * init() reads them from PluginHelper meta values.
 */
package com.quaviro.sdk.plugins.bingosdk.addons;

import com.quaviro.sdklibs.utils.PluginHelper;

public class MySDKConfig {

    public static MySDKConfig inst = new MySDKConfig();
    public String appid = "";
    public String appname = "";

    public String commitActiveUrl="";
    public String logUrl="";
    public boolean logTest=false;

    public void init() {
        appid = PluginHelper.getMetaValue("appid").toString();
        appname = PluginHelper.getMetaValue("appname").toString();

        commitActiveUrl = PluginHelper.getMetaValue("accountServerUrl").toString();
        // Adds a trailing slash so paths can be appended directly: "api/v1" becomes "api/v1/",
        // while "api/v1/" is left unchanged.
        if(!commitActiveUrl.endsWith("/"))
        {
            commitActiveUrl+="/";
        }

        logUrl = PluginHelper.getMetaValue("logUrl").toString();
        if(!logUrl.endsWith("/"))
        {
            logUrl+="/";
        }

        // parseBoolean yields true only for "true", ignoring case; any other text gives false.
        logTest  = Boolean.parseBoolean(PluginHelper.getMetaValue("logTest").toString());
    }
}
