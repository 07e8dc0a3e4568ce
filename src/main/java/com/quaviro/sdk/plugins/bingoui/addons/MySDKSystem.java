/*
 * Supplies bingoui's package description, which declares three parameters with their type names
 * and no registers.
 */
package com.quaviro.sdk.plugins.bingoui.addons;

import com.alibaba.fastjson.JSON;
import com.quaviro.isdkplugin.channelplugin.ChannelPlugin;
import com.quaviro.isdkplugin.sdksystem.SDKSystemBase;
import com.quaviro.sdklibs.utils.PackageInfo;

public class MySDKSystem extends SDKSystemBase {

    @Override
    public void init(ChannelPlugin plugin) {
    }

    PackageInfo info = null;

    @Override
    public PackageInfo getPackageInfo() {
        if (info == null) {
            // Parsed with fastjson on the first call and cached in info for all later calls.
            String v = "{\"name\":\"bingoui\",\"version\":\"1.0.0\",\"registers\":null,\"parameters\":{\"privacy_def\":\"string\",\"privacy_zh-CN\":\"string\",\"autoLogin\":\"boolean\"}}";
            info = JSON.parseObject(v, PackageInfo.class);
        }

        return info;
    }
}
