/*
 * Typed form of the parsed app_info.json asset: app-wide parameters plus per-plugin configs, each
 * with its own parameters and disabled functions. The typed getters go through PluginHelper's
 * cached lookup instead of this object's parameters field.
 */
package com.quaviro.sdklibs.utils;

import com.quaviro.androidlibs.NativeInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class AppInfo {
    /**
     * ソフトウェアの基本設定(必須)
     */
    public HashMap<String, Object> parameters;
    /**
     * SDKカテゴリ -> 設定対象一覧
     */
    public ArrayList<SDKConfig> sdkConfigs;

    /**
     * Linear search by exact, case-sensitive name. Returns null when no config matches.
     */
    public SDKConfig getSDKConfig(String name) {
        for (SDKConfig sdkConfig :
                sdkConfigs) {
            if (sdkConfig.name.equals(name))
                return sdkConfig;
        }
        return null;
    }

    public SDKConfig getDefaultSDKConfig() {
        if (sdkConfigs.size() > 0)
            return sdkConfigs.get(0);
        else
            return null;
    }

    /**
     * Resolved by PluginHelper.getMetaValue, so a hit in the app parameters is cached in its
     * static map after the first call.
     */
    public String getAppId() {
        return PluginHelper.getStringParameter("appId");
    }

    public Number getGameId() {
        return PluginHelper.getNumberParameter("gameId");
    }

    public Number getPlatformsId() {
        return PluginHelper.getNumberParameter("platformId");
    }

    public boolean getLogTest() {
        return NativeInfo.getInstance().isDebugBuild();
    }

    /**
     * normalizeUrl adds a trailing slash when it is missing, so "host/log" becomes "host/log/".
     */
    public String getLogUrl() {
        return PluginHelper.normalizeUrl(PluginHelper.getStringParameter("logUrl"));
    }

    public String getAccountServerUrl() {
        return PluginHelper.normalizeUrl(PluginHelper.getStringParameter("accountServerUrl"));
    }

    public String getChannel() {
        return PluginHelper.getStringParameter("channel");
    }

    public String getPackageTag() {
        return PluginHelper.getStringParameter("packageTag");
    }

    public static class SDKConfig {
        /**
         * SDKプラグ名
         */
        public String name;
        /**
         * ソフトウェアの基本設定
         */
        public HashMap<String, Object> parameters;

        /**
         * 有効/無効設定
         */
        public HashMap<String, Boolean> disables;

        /**
         * Keys compare case-insensitively, and only a true entry blocks. {"Shop": true} makes
         * isAllowed("shop") false, while {"shop": false} or no matching key allows it. A null map
         * allows everything.
         */
        public boolean isAllowed(String functionName) {
            if (disables == null)
                return true;

            for (String key : disables.keySet()) {
                if (key.toLowerCase().equals(functionName.toLowerCase()) && disables.get(key)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Every public Addons field starts on and is turned off when isAllowed rejects its name.
         * With disables {"advert": true}, all flags are on except advert.
         */
        public Addons getSupports() {
            Addons addons = new Addons();
            try {
                for (Field f :
                        Addons.class.getFields()
                ) {
                    f.setBoolean(addons, true);
                    // disabled addons are switched off
                    if (!isAllowed(f.getName()))
                        f.setBoolean(addons, false);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return addons;
        }

    }
}
