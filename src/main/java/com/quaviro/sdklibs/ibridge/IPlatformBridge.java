/*
 * Contract for the host bridge that PluginHelper forwards its static calls to. It covers
 * main-activity access, the package name, messages, JSON-to-object conversion and a message
 * handler. It also covers callbacks and notifications addressed by ID, with overloads for
 * different payload forms.
 */
package com.quaviro.sdklibs.ibridge;

import android.app.Activity;

import com.alibaba.fastjson.JSON;

public interface IPlatformBridge {
    boolean isMainActivity(Activity activity);

    Activity getMainActivity();

    String getPackageName();

    void showMsg(String msg);

    void setMsgBridgeHandler(NativeSDKMsgHandler handler);

    <T> T toJavaObject(JSON json, Class<T> tClass);

    <T> T toJavaObject(String json, Class<T> tClass);

    void callBridgeCallback(String callbackId, String funcName);

    void callBridgeCallback(String callbackId, String funcName, String json);

    void callBridgeCallback(String callbackId, String funcName, Object obj);

    void notifyBridgeHandler(String msgID, Object params);

    void notifyBridgeHandler(String msgID, String param);
}
