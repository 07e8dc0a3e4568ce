/*
 * Stand-in for the engine's native side of CocosBridgeAPI, not the engine: a Robolectric shadow
 * that records each native call with its arguments, in order, and prints it.
 */
package org.cocos2dx.lib;

import com.quaviro.cocos.bridge.CocosBridgeAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(CocosBridgeAPI.class)
public class ShadowCocosBridgeAPI {
    /** What the engine received, e.g. "showAlertCallback(7)". */
    public static final List<String> calls = new ArrayList<>();

    private static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i == 0 ? "" : ", ").append(args[i]);
        }
        calls.add(call.append(')').toString());
        System.out.println("engine <- " + call);
    }

    @Implementation
    protected static void invokeAction(String skey, String sinfo, String callbackId) {
        record("invokeAction", skey, sinfo, callbackId);
    }

    @Implementation
    protected static void onHandleAction(String skey, String sinfo) {
        record("onHandleAction", skey, sinfo);
    }

    @Implementation
    protected static void schemeCallback(String callbackId, String result) {
        record("schemeCallback", callbackId, result);
    }

    @Implementation
    protected static void showAlertCallback(String callbackId) {
        record("showAlertCallback", callbackId);
    }

    @Implementation
    protected static void showConfirmCallback(String callbackId, boolean isOK) {
        record("showConfirmCallback", callbackId, isOK);
    }

    @Implementation
    protected static void showPromptCallback(String callbackId, boolean isOK, String text) {
        record("showPromptCallback", callbackId, isOK, text);
    }

    @Implementation
    protected static void showRollbackCallback(String callbackId) {
        record("showRollbackCallback", callbackId);
    }

    @Implementation
    protected static void showRealNameCallback(String callbackId, String result) {
        record("showRealNameCallback", callbackId, result);
    }

    @Implementation
    protected static void clipboardCallback(String callbackId, String text) {
        record("clipboardCallback", callbackId, text);
    }

    @Implementation
    protected static void showUpdateCallback(String callbackId) {
        record("showUpdateCallback", callbackId);
    }
}
