/*
 * Script-facing exit entry. The JSON string is converted to AnyParams and passed to the plugin's
 * system module, along with a callback that reports to the bridge under skey.
 */
package com.quaviro.isdkplugin.sdksystem;

import com.quaviro.isdkplugin.common.BaseAddonWrapper;
import com.quaviro.isdkplugin.common.WrapperHelper;
import com.quaviro.sdklibs.common.AnyParams;
import com.quaviro.sdklibs.utils.PluginHelper;

/***
 * SDK系统模块的包装类
 */
public class SDKSystemWrapper extends BaseAddonWrapper
{

    public void exitSDK(String skey, String sinfo)
    {
        AnyParams anyParams = PluginHelper.toJavaObject(sinfo, AnyParams.class);
        // _plugin is set only by initMore during syncAddons, so this call relies on
        // ChannelPluginWrapper.init having succeeded first.
        _plugin.getSDKSystem().exitSDK(anyParams, WrapperHelper.genNormalCallbacks(skey));
    }
}
