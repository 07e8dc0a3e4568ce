package com.quaviro.isdkplugin.sdksystem;

import com.quaviro.isdkplugin.common.ISDKAddon;
import com.quaviro.isdkplugin.common.SkipWrap;
import com.quaviro.isdkplugin.sdksystem.params.SDKExitInfo;
import com.quaviro.sdklibs.common.AnyParams;
import com.quaviro.sdklibs.tasks.TaskCallback;
import com.quaviro.sdklibs.utils.PackageInfo;

/***
 * 渠道SDK系统功能相关模块
 *
 */
public interface ISDKSystem extends ISDKAddon
{
    /***
     * 退出SDK操作
     * @param anyParams 任何类型json
     * @param cb 退出SDK回调
     * 返回成功即为允许退出，不允许时请返回Failed
     */
    public void exitSDK(AnyParams anyParams, TaskCallback<SDKExitInfo> cb);


    /***
     * 获取SDK中本包信息，主要是versionCode和versionName
     * @return 返回本包版本信息
     */
    @SkipWrap
    public PackageInfo getPackageInfo();

}
