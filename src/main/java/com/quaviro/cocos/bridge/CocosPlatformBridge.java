/*
 * Implements the SDK's platform bridge for the Cocos app. The current activity is kept in
 * CocosActivityProxy.currentActivity, JSON conversion uses fastjson, and callbacks and messages go
 * to the NativeSDKMsgHandler set through setMsgBridgeHandler. That handler must be set before any
 * callBridgeCallback or notifyBridgeHandler call, because these dereference _csHandler without a
 * check. When no callback name is given, it is read from the call stack.
 */
package com.quaviro.cocos.bridge;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.quaviro.sdklibs.ibridge.IPlatformBridge;
import com.quaviro.sdklibs.ibridge.NativeSDKMsgHandler;

public class CocosPlatformBridge implements IPlatformBridge {
    protected final String    TAG        = "PluginHelper";
    protected       NativeSDKMsgHandler _csHandler;
    /**
     * Number of stack frames counted up from getExecutingMethodName's own frame to find the
     * callback name.
     */
    protected       int                 _callDepth = 3;

    @Override
    public void showMsg(String tip) {
    }

    //取得当前界面
    @Override
    public Activity getMainActivity() {
        return CocosActivityProxy.currentActivity;
    }

    //判断是不是主界面
    @Override
    public boolean isMainActivity(Activity activity) {
        // Once an activity is recorded, activities are compared by local class name. Otherwise the
        // first activity whose intent action is MAIN becomes current. A null action throws, which
        // is caught and gives false.
        if (null != CocosActivityProxy.currentActivity) {
            return activity.getLocalClassName().equals(CocosActivityProxy.currentActivity.getLocalClassName());
        }
        boolean check = false;
        try {
            check = activity.getIntent().getAction().equals(Intent.ACTION_MAIN);
            if (check) {
                CocosActivityProxy.currentActivity = activity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return check;
    }

    @Override
    public String getPackageName() {
        return CocosActivityProxy.currentActivity.getApplication().getPackageName();
    }


    @Override
    public void setMsgBridgeHandler(NativeSDKMsgHandler csHandler) {
        Log.d("MyLog", "JavaXXHashCode:" + csHandler.hashCode());
        this._csHandler = csHandler;
    }

    //字符串转化java对象
    /*<T> T  返回数据泛型*/
    @Override
    public <T> T toJavaObject(String jsonStr, Class<T> valueType) {
        return JSON.parseObject(jsonStr, valueType);
    }

    @Override
    public <T> T toJavaObject(JSON jsonObject, Class<T> valueType) {
        return JSON.toJavaObject(jsonObject, valueType);
    }

    /**
     * Counts up from this method's own frame, since the frames of getStackTrace above it differ
     * between runtimes; with the default depth of 3 this reads the caller of PluginHelper's
     * callBridgeCallback.
     */
    private String getExecutingMethodName(int StackTraceLevelUp) {
        String methodName = "";
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        int self = 0;
        // Stops at this method's own frame, whatever the runtime placed below it.
        while (!"getExecutingMethodName".equals(ste[self].getMethodName())) {
            self++;
        }
        methodName = ste[self + StackTraceLevelUp].getMethodName();
        return methodName;
    }

    @Override
    public void callBridgeCallback(final String skey, String funName) {
        String callback_func = funName;
        if (null == callback_func) {
            callback_func = getExecutingMethodName(_callDepth);
        }
        // Sends a count of 2 with null info; CocosBridgeAPI's handler passes that null on to
        // invokeAction.
        _csHandler.OnReceiveJavaCallback(2, skey, callback_func, null);
    }

    @Override
    public void callBridgeCallback(final String skey, String funName, final String sinfo) {
        String callback_func = funName;
        if (null == callback_func) {
            callback_func = getExecutingMethodName(_callDepth);
        }
        _csHandler.OnReceiveJavaCallback(3, skey, callback_func, sinfo);
    }

    @Override
    public void callBridgeCallback(final String skey, String funName, final Object dataInfo) {
        // The name is taken here, so the call below adds no frame to count.
        String callback_func = funName;
        if (null == callback_func) {
            callback_func = getExecutingMethodName(_callDepth);
        }
        // Serialises dataInfo with fastjson and reuses the String overload, which reports a count
        // of 3.
        callBridgeCallback(skey, callback_func, JSON.toJSONString(dataInfo));
    }

    @Override
    public void notifyBridgeHandler(final String skey, final Object sinfo) {
        // Serialises with fastjson, then goes through the String overload's key check.
        notifyBridgeHandler(skey, JSON.toJSONString(sinfo));
    }

    @Override
    public void notifyBridgeHandler(final String skey, final String sinfo) {
        // A null or empty key is logged and the message dropped, so the handler never sees it.
        if (null == skey || skey.isEmpty()) {
            Log.e(TAG, "skey invalid to call c++ handler");
            return;
        }
        _csHandler.OnHandleJavaMsg(2, skey, sinfo);
    }
}
