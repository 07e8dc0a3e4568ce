/*
 * Wraps a ChannelPlugin and exposes its modules to the script bridge. setPlugin stores the plugin
 * and creates the module wrappers. init and initMore pass the raw init string to the plugin. On
 * success, syncAddons hands this wrapper to each public addon field before the bridge callback
 * fires. setPlugin must come before init, because initMore calls _plugin directly, and the support
 * queries return false until a plugin is set.
 */
package com.quaviro.isdkplugin.channelplugin;

import com.quaviro.isdkplugin.common.ExportMark;
import com.quaviro.isdkplugin.common.IBaseAddonWrapper;
import com.quaviro.isdkplugin.sdksystem.SDKSystemWrapper;
import com.quaviro.sdklibs.tasks.ErrorInfo;
import com.quaviro.sdklibs.tasks.TaskCallback;
import com.quaviro.sdklibs.utils.PluginHelper;

import java.lang.reflect.Field;

/***
 *
 * 渠道api，包含所有sdk操作
 *
 *使用set方法注册各模块，使用get方法读取各模块
 *
 *
 */
public class ChannelPluginWrapper
{
    protected ChannelPlugin _plugin;

    //各个模块实例声明
    @ExportMark
    public SDKSystemWrapper sdkSystem = null;

    public ChannelPlugin getPlugin()
    {
        return _plugin;
    }

    public void setPlugin(ChannelPlugin plugin)
    {
        _plugin = plugin;

        // Each setPlugin call replaces sdkSystem with a fresh wrapper that has no plugin until
        // syncAddons runs again.
        createAddons();
    }

    //渠道初始化
    @ExportMark
    public void init(String skey, String sinfo)
    {
        initMore(skey, sinfo);
    }

    public void initMore(String skey, String sinfo)
    {
        // On failure, the bridge is called under skey with no result. Cancel calls nothing.
        TaskCallback cb = new TaskCallback()
        {
            @Override
            public void onCancel(Object result)
            {
            }

            @Override
            public void onFailed(ErrorInfo err)
            {
                PluginHelper.callBridgeCallback(skey, null);
            }

            // Addons are synced before the bridge callback, so script code that reacts to success
            // finds every module wrapper already bound to the plugin.
            @Override
            public void onSuccess(Object paramT)
            {
                //同步各个模块的插件
                syncAddons(sinfo);

                //回调到js中
                PluginHelper.callBridgeCallback(skey, null, paramT);
            }
        };

        //透传初始化参数，具体要不要处理由渠道插件决定
        _plugin.initMore(sinfo, cb);

    }

    //同步各个模块的渠道插件
    public void syncAddons(String sinfo)
    {
        // Public fields of the runtime class, including those inherited such as sdkSystem.
        Field[] fds = getClass().getFields();
        // Only public fields are visited, so module wrappers must be declared public to be synced.
        for (Field fd : fds)
        {
            Object obj = null;
            try
            {
                // A field that can't be read throws here and is skipped after the stack trace,
                // since obj stays null.
                obj = fd.get(this);
            } catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }

            // A null field, such as a module that was never created, fails this check and is
            // skipped.
            if (obj != null && obj instanceof IBaseAddonWrapper)
            {
                ((IBaseAddonWrapper) obj).initMore(this, sinfo);
            }
        }
    }


    /**
     * Subclasses can override this to create more module wrappers, and they must also assign
     * sdkSystem here, or it stays null and is skipped by syncAddons.
     */
    protected void createAddons()
    {
            //不使用反射/注解的情况，手动初化各个模块实例
        sdkSystem = new SDKSystemWrapper();
    }

    //获取子模块的方法都要加上export注解
    @ExportMark
    public SDKSystemWrapper getSdkSystem()
    {
        return sdkSystem;
    }





    //是否支持模块
    @ExportMark
    public boolean isModuleSupport(String moduleName)
    {
        // With no plugin set, no module or function is reported as supported.
        if (_plugin != null)
        {
            return _plugin.isModuleSupport(moduleName);
        }
        else return false;
    }

    //是否支持模块方法
    @ExportMark
    public boolean isModuleFuncSupport(String moduleName, String funcName)
    {
        if (_plugin != null)
        {
            return _plugin.isModuleFuncSupport(moduleName, funcName);
        }
        else return false;
    }


}
