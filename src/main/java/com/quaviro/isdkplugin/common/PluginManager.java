/*
 * Registry mapping string keys to ChannelPluginWrapper instances, reached through a lazily created
 * shared instance. Lookups return null for unknown keys.
 */
package com.quaviro.isdkplugin.common;

import com.quaviro.isdkplugin.channelplugin.ChannelPlugin;
import com.quaviro.isdkplugin.channelplugin.ChannelPluginWrapper;

import java.util.Collection;
import java.util.HashMap;

public class PluginManager
{
    /**
     * Created on the first getInstance call. The constructor is public, so other instances with
     * their own separate maps can also exist.
     */
    protected static PluginManager _instance;

    protected HashMap<String, ChannelPluginWrapper> pluginMap;

    public static PluginManager getInstance()
    {
        if (_instance == null)
        {
            _instance = new PluginManager();
        }

        return _instance;
    }


    public PluginManager()
    {
        pluginMap = new HashMap<String, ChannelPluginWrapper>();
    }


    public void registerPluginWrapper(String key, ChannelPluginWrapper plugin)
    {
        // Registering an existing key replaces the earlier wrapper. HashMap also accepts a null
        // key or a null wrapper.
        pluginMap.put(key, plugin);
    }

    /***
     *
     * 获取plugin集合
     * **/
    public Collection<ChannelPluginWrapper> getPluginWrapperCollection()
    {
        // The returned collection is a live view of the map, so later registrations show up in it.
        return pluginMap.values();
    }

    /****
     * 以Key的方式获取插件
     * ***/
    public ChannelPluginWrapper getPluginWrapper(String key)
    {
        if (!pluginMap.containsKey(key))
        {
            return null;
        }

        return pluginMap.get(key);
    }

    /****
     * 以名称的方式获取插件
     * ***/
    public ChannelPlugin getPlugin(String key)
    {
        // Returns the wrapper's plugin, which is null if setPlugin was never called. A key
        // registered with a null wrapper throws NullPointerException here.
        if (!pluginMap.containsKey(key))
        {
            return null;
        }

        return pluginMap.get(key).getPlugin();
    }
    /****
     * 判断是否存在插件
     * ***/
    public boolean exist(String key){
        return  pluginMap.containsKey(key);
    }
}
