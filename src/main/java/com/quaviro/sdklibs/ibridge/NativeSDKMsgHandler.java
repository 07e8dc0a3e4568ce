package com.quaviro.sdklibs.ibridge;

/**
 * Receives messages and callback results coming back from Java code: paramsCount is the number of
 * arguments the call carries, skey the script's callback or message key, and funcName the callback
 * to run.
 */
public interface NativeSDKMsgHandler {
    void OnReceiveJavaCallback(int paramsCount, String skey, String funcName);

    void OnReceiveJavaCallback(int paramsCount, String skey, String funcName, String sinfo);

    void OnHandleJavaMsg(int paramsCount, String skey, String sinfo);
}
