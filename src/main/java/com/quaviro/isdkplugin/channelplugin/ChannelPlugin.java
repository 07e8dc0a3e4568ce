package com.quaviro.isdkplugin.channelplugin;

import com.quaviro.isdkplugin.common.ISDKAddon;
import com.quaviro.isdkplugin.sdksystem.ISDKSystem;
import com.quaviro.sdklibs.tasks.TaskCallback;

import java.lang.reflect.Method;
import java.util.HashMap;

/***
 *
 * 渠道插件基类
 *
 * 各模块的实现放在插件包的addons子包中，类名为 My + 模块名，如 MySDKSystem
 *
 */
public class ChannelPlugin
{
    /**
     * Module interfaces a plugin may implement; the module name is the interface name without
     * its leading "I", e.g. ISDKSystem gives SDKSystem.
     */
    protected static final Class<?>[] MODULES = {ISDKSystem.class};

    /**
     * Keyed by lower-case module name, so "sdkSystem", "SdkSystem" and "SDKSystem" all match.
     */
    protected HashMap<String, ISDKAddon> addons = new HashMap<String, ISDKAddon>();

    //创建插件包中存在的各个模块
    public void createAddons() throws ReflectiveOperationException
    {
        for (Class<?> module : MODULES)
        {
            // Drops the leading I: ISDKSystem gives SDKSystem.
            String moduleName = module.getSimpleName().substring(1);
            Class<?> cls;
            try
            {
                // Looked up beside the runtime subclass, e.g.
                // com.quaviro.sdk.plugins.bingosdk.addons.MySDKSystem for MyChannelPlugin.
                cls = Class.forName(getClass().getPackage().getName() + ".addons.My" + moduleName);
            } catch (ClassNotFoundException e)
            {
                // this plugin doesn't offer the module
                continue;
            }
            // Needs a no-argument constructor and an ISDKAddon type; a failed cast or constructor
            // ends the loop with the exception.
            addons.put(moduleName.toLowerCase(), (ISDKAddon) cls.getDeclaredConstructor().newInstance());
        }
    }

    //各个模块初始化
    public void initAddons()
    {
        // Call after createAddons; addons init in HashMap order, not in MODULES order.
        for (ISDKAddon addon : addons.values())
        {
            addon.init(this);
        }
    }

    /**
     * Nothing to set up in the base plugin: reports success with the init info it was given.
     */
    public void initMore(String sinfo, TaskCallback cb)
    {
        cb.onSuccess(sinfo);
    }

    public ISDKSystem getSDKSystem()
    {
        // Null when the plugin has no MySDKSystem.
        return (ISDKSystem) addons.get("sdksystem");
    }

    //是否支持模块
    public boolean isModuleSupport(String moduleName)
    {
        // Case-insensitive, as the keys are lower case.
        return addons.containsKey(moduleName.toLowerCase());
    }

    //模块是否有该方法
    public boolean isModuleFuncSupport(String moduleName, String funcName)
    {
        ISDKAddon addon = addons.get(moduleName.toLowerCase());
        if (addon == null)
        {
            return false;
        }
        // getMethods covers public methods only, inherited ones included, and matches by name
        // alone, so any overload or Object method counts.
        for (Method method : addon.getClass().getMethods())
        {
            if (method.getName().equals(funcName))
            {
                return true;
            }
        }
        return false;
    }
}
