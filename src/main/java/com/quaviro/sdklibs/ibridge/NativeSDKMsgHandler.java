package com.quaviro.sdklibs.ibridge;

/**
 * Receives messages and callback results coming back from Java code, keyed by numeric callback id.
 */
public interface NativeSDKMsgHandler {
    void OnReceiveJavaCallback(int callbackId, String msgId, String data);

    void OnReceiveJavaCallback(int callbackId, String msgId, String data, String extra);

    void OnHandleJavaMsg(int callbackId, String msgId, String data);
}
