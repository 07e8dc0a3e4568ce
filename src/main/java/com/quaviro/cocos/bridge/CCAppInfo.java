/*
 * Builds JSON strings that describe the app and the device, each as a flat map serialized by
 * PluginHelper.toJSONString. App values come from PluginHelper parameters and device values from
 * the NativeInfo singleton. A bingoAppId set through setBingoAppId takes the place of the appId
 * parameter. Both builders print any exception and return json as it stood, which stays unset when
 * serialization, the last step, never ran.
 */
package com.quaviro.cocos.bridge;

import com.quaviro.androidlibs.NativeInfo;
import com.quaviro.sdklibs.utils.PluginHelper;

import java.util.HashMap;
import java.util.Map;

public class CCAppInfo {

    /**
     * While this is empty, makeAppInfo uses the appId parameter instead.
     */
    public static String bingoAppId = ""; //如果有bingo分配的appId，可以从这里设置进来
    public static void setBingoAppId(String appId) {
        bingoAppId = appId;
    }
    public static String makeAppInfo() {
        String json = "";

        PluginHelper.getAppInfo();
        try {
            Map<String, Object> result = new HashMap<String, Object>();
            // Example: with bingoAppId empty, appId is the appId parameter, or empty if that
            // parameter is absent. After setBingoAppId("x") it is x.
            String  appId  = "".equals(bingoAppId) ? PluginHelper.getStringParameter("appId", ""):bingoAppId;
            result.put("appId", appId);
            result.put("gameId", PluginHelper.getNumberParameter("gameId"));
            result.put("appName", PluginHelper.getStringParameter("appName", ""));
            result.put("baseUrl", PluginHelper.getStringParameter("baseUrl", ""));
            result.put("appVersion", PluginHelper.getStringParameter("appVersion", ""));
            result.put("resVersion", PluginHelper.getStringParameter("resVersion", ""));

            result.put("deviceId", NativeInfo.getInstance().getDeviceId());
            result.put("brand", NativeInfo.getInstance().getBrand());
            result.put("model", NativeInfo.getInstance().getModel());

            // makeAppInfo sends gameDeviceId as the fixed string 0, while getSystemInfo sends
            // NativeInfo's value.
            result.put("gameDeviceId", "0");

            result.put("startType",NativeInfo.getInstance().getStartType().getValue());
            // Sent as 1 or 0 rather than as a boolean.
            result.put("isFirstStart",NativeInfo.getInstance().isFirstStart() ? 1 : 0);

            json = PluginHelper.toJSONString(result);

        }catch (NullPointerException e) {e.printStackTrace();}
        catch (ClassCastException e) {e.printStackTrace();}
        catch (Exception e) {e.printStackTrace();}

        // On any exception the stack trace is printed and the initial value is returned, since
        // serialization is the last step of the try.
        return json;
    }
    /**
     * 获取当前请求设备的一些信息
     * @return 返回请求参数的一些信息
     */
    public static String getSystemInfo(){

        String json = "";
        try {
            Map<String, Object> result = new HashMap<String, Object>();

            // Each value is read from NativeInfo at call time; nothing is cached here.
            result.put("platform", NativeInfo.getInstance().getSystemPlatform());
            result.put("deviceId", NativeInfo.getInstance().getDeviceId());
            result.put("gameDeviceId", NativeInfo.getInstance().getGameDeviceId());
            result.put("brand", NativeInfo.getInstance().getBrand());
            result.put("model", NativeInfo.getInstance().getModel());
            result.put("systemVersion", NativeInfo.getInstance().getSystemVersion());
            result.put("versionCode", NativeInfo.getInstance().getVersionCode());
            result.put("versionName", NativeInfo.getInstance().getVersionName());
            result.put("country", NativeInfo.getInstance().getCountry());
            result.put("installTime", NativeInfo.getInstance().getInstallTime());
            result.put("imei", NativeInfo.getInstance().getIMEI());
            result.put("packageName", NativeInfo.getInstance().getPackageName());
            result.put("androidId", NativeInfo.getInstance().getAndroidId());
            result.put("userAgent", NativeInfo.getInstance().getUserAgent());
            result.put("language", NativeInfo.getInstance().getCurrentLanguage());

            json = PluginHelper.toJSONString(result);
        }catch (NullPointerException e) {e.printStackTrace();}
        catch (ClassCastException e) {e.printStackTrace();}
        catch (Exception e) {e.printStackTrace();}

        return json;
    }
}
