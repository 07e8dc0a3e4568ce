/*
 * Static entry point shared by plugins. It stores the Application and a host IPlatformBridge,
 * forwards activity, JSON and callback calls to that bridge, and reads configuration from the
 * app_info.json asset. initWithApplication must run before context, resource or config lookups,
 * and setPlatformBridge before any forwarding call. The typed parameter getters all go through
 * getMetaValue and then check the type of the value.
 */
package com.quaviro.sdklibs.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.quaviro.androidlibs.NativeInfo;
import com.quaviro.androidlibs.PlatformUtils;
import com.quaviro.androidlibs.ResUtil;
import com.quaviro.sdklibs.ibridge.IPlatformBridge;
import com.quaviro.sdklibs.ibridge.NativeSDKMsgHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class PluginHelper {
    /**
     * Set only by initWithApplication. getAppContext, the string-resource helpers and getAppInfo()
     * all dereference it.
     */
    public static Application app;
    public static IPlatformBridge bridge = null;
    /**
     * Cache of resolved values keyed by requested name. It is filled by getMetaValue, and nothing
     * in this class removes entries, so the first value found for a name keeps being returned.
     */
    public static HashMap<String, Object> objectHashMap = new HashMap<>();

    public static void setPlatformBridge(IPlatformBridge _bridge) {
        bridge = _bridge;
    }

    public static Activity getMainActivity() {
        return bridge.getMainActivity();
    }

    public static ViewGroup getMainViewGroup() { return (ViewGroup) bridge.getMainActivity().getWindow().getDecorView(); }

    public static boolean isMainActivity(Activity activity) {
        return bridge.isMainActivity(activity);
    }

    public static <T> T toJavaObject(String json, Class<T> tClass) {
        return bridge.toJavaObject(json, tClass);
    }

    public static <T> T toJavaObject(JSON json, Class<T> tClass) {
        return bridge.toJavaObject(json, tClass);
    }

    public static void initWithMainActivity(Activity activity) {
        System.out.println("------------------ initWithMainActivity-------------------");
        NativeInfo.getInstance().init(activity);
        PlatformUtils.getInstance().init(activity);
    }

    public static void initWithApplication(Application _app) {
        app = _app;
        PlatformUtils.getInstance().initWithApplication(_app);
    }

    public static Context getAppContext() {
        return app.getApplicationContext();
    }

    public static String getStringXMLString(int id) {
        return app.getApplicationContext().getString(id);
    }

    public static String getStringXMLStringByName(String name) {
        return getStringXMLString(ResUtil.getStringId(app.getApplicationContext(), name));
    }

    public static String getPackageName() {
        return bridge.getPackageName();
    }

    /**
     * Lookup order is the cache, then the app-level parameters, then a dotted name. For example,
     * "Bingo.timeout" is read as parameter "timeout" of SDK config "Bingo". App-level hits are
     * cached even when the value is null, plugin-level hits only when non-null. Every getAppInfo()
     * call re-reads and parses the asset, which the cache avoids on repeats. A name missing from
     * both maps must contain a dot, or pair[1] throws ArrayIndexOutOfBoundsException.
     */
    public static Object getMetaValue(String name) {
        Object value = null;
        if (objectHashMap.containsKey(name)) {
            value = objectHashMap.get(name);
        } else if (getAppInfo().parameters.containsKey(name)) {
            value = getAppInfo().parameters.get(name);
            objectHashMap.put(name, value);
        } else {
            String[] pair = name.split("\\.");
            String className = pair[0];
            String propName = pair[1];
            AppInfo.SDKConfig sdkConfig = getAppInfo().getSDKConfig(className);
            value = sdkConfig == null ? null : sdkConfig.parameters.get(propName);
            if (value != null)
                objectHashMap.put(name, value);
        }
        return value;
    }

    /**
     * Appends a slash only when missing: "host/api" becomes "host/api/", while "host/api/" is
     * returned unchanged.
     */
    public static String normalizeUrl(String url) {
        if (!url.endsWith("/"))
            return url + "/";
        return url;
    }

    public static String getUrlParameter(String name) {
        return normalizeUrl(getStringParameter(name));
    }

    /**
     * Returns def only for an absent or null value. A non-String value still throws from the
     * one-argument overload.
     */
    public static String getStringParameter(String name, String def) {
        String res = getStringParameter(name);
        if (res == null)
            return def;
        return res;
    }

    public static void setMetaValue(String key, String value) {
    }

    /**
     * Null passes through. Any other non-String raises an Error, not an Exception, so catch
     * (Exception) blocks do not stop it.
     */
    public static String getStringParameter(String name) {
        Object value = getMetaValue(name);
        if (value != null && !(value instanceof String))
            throw new Error("getStringParameters: " + name + " type is not String");
        return (String) value;
    }

    /**
     * A missing value returns def, which the one-argument overload sets to null. A non-Boolean
     * throws an Error.
     */
    public static Boolean getBooleanParameter(String name, Boolean def) {
        Object value = getMetaValue(name);
        if (value == null)
            return def;
        if (!(value instanceof Boolean))
            throw new Error("getStringParameters: " + name + " type is not Boolean");
        return (Boolean) value;
    }

    public static Boolean getBooleanParameter(String name) {
        return getBooleanParameter(name, null);
    }


    /**
     * Chosen when the default is a Number. It reads through getNumberParameter, so absence returns
     * def and a non-Number throws.
     */
    public static Number getStringParameter(String name, Number def) {
        Number res = getNumberParameter(name);
        if (res == null)
            return def;
        return res;
    }

    public static Number getNumberParameter(String name) {
        Object object = getMetaValue(name);
        if (object  == null)
            return null;
        if (!(object instanceof Number))
            throw new Error("getStringParameters: " + name + " type is not Number");
        return (Number) object;
    }

    public static void setMsgBridgeHandler(NativeSDKMsgHandler handler) {
        bridge.setMsgBridgeHandler(handler);
    }

    public static <T> JSONObject toJSONObject(T data) {
        return JSON.parseObject(PluginHelper.toJSONString(data));
    }

    public static JSONObject toJSONObject(String jsonString) {
        return JSON.parseObject(jsonString);
    }

    /**
     * Used when the argument's static type matches neither JSONObject overload below. The check is
     * true when the runtime class is org.json.JSONObject or a supertype such as Object; those
     * values use toString(), and all others use fastjson. Null data throws at getClass().
     */
    public static <T> String toJSONString(T data) {
        if (data.getClass().isAssignableFrom(org.json.JSONObject.class))
            return data.toString();
        else
            return JSON.toJSONString(data);
    }

    public static <T> String toJSONString(JSONObject data) {
        return data.toJSONString();
    }

    public static <T> String toJSONString(org.json.JSONObject data) {
        return data.toString();
    }

    public static void callBridgeCallback(String callbackId, String funcName) {
        bridge.callBridgeCallback(callbackId, funcName);
    }

    public static void callBridgeCallback(String callbackId, String funcName, String json) {
        bridge.callBridgeCallback(callbackId, funcName, json);
    }

    public static void callBridgeCallback(String callbackId, String funcName, Object obj) {
        bridge.callBridgeCallback(callbackId, funcName, obj);
    }

    public static void notifyBridgeHandler(String msgID, Object params) {
        bridge.notifyBridgeHandler(msgID, params);
    }

    public static void notifyBridgeHandler(String msgID, String param) {
        bridge.notifyBridgeHandler(msgID, param);
    }

    /**
     * Any failure, including a parse error rethrown below or app still being null, is printed and
     * turned into a null return.
     */
    public static AppInfo getAppInfo() {
        try {
            return PluginHelper.getAppInfo(app.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sizes the buffer from available(), reads the asset in one call, decodes it as UTF-8, then
     * parses it with fastjson's special-key detection turned off. A missing asset logs and returns
     * null, while a parse failure logs and is rethrown.
     */
    public static AppInfo getAppInfo(Context context) {
        try {
            InputStream is = context.getResources().getAssets().open("app_info.json");
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            String text = new String(buffer, StandardCharsets.UTF_8);
            try {
                return JSON.parseObject(text, AppInfo.class, Feature.DisableSpecialKeyDetect);
            } catch (Exception e) {
                Log.e("getAppInfo", "解析app info文件失败");
                throw e;
            }
        } catch (IOException e) {
            Log.e("getAppInfo", "Load app info file failed");
            return null;
        }
    }

    /**
     * Activity.runOnUiThread runs the task at once when already on the UI thread and otherwise
     * posts it to the main queue. The bridge must be set first.
     */
    public static void runOnUiThreadSafe(Runnable runnable) {
        bridge.getMainActivity().runOnUiThread(runnable);
    }
}
