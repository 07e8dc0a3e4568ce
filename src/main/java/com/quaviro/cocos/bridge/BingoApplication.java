/*
 * Sets up the plugin layer when the process starts and tracks whether the app is in the
 * foreground. The lifecycle callbacks are registered before the try block, so tracking works even
 * if SDK setup throws. The platform and message bridges are installed before SDKInit.init runs.
 */
package com.quaviro.cocos.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quaviro.sdk.pluginloader.SDKInit;
import com.quaviro.sdklibs.utils.PluginHelper;

public class BingoApplication extends Application {
    private static final String TAG = "BingoApplication";
    /**
     * True from the moment the last started activity stops until the next activity starts.
     */
    boolean isRunInBackground = false;
    /**
     * The number of started activities minus stopped ones; 0 means none is visible.
     */
    Integer appCount = 0;
    @Override
    public void onCreate() {
        super.onCreate();

        initBackgroundCallBack();
        try{
            System.out.println("------------------onCreate 初始化-------------------");
            PluginHelper.setPlatformBridge(new CocosPlatformBridge());
            PluginHelper.setMsgBridgeHandler(CocosBridgeAPI.getInstance());

            SDKInit.init(this);


            System.out.println("------------------onCreate 初始化end-------------------");

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    private void initBackgroundCallBack(){
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The count goes 0 to 1 on the first start. A return from the background reaches
                // back2App through the flag.
                appCount++;
                if(isRunInBackground){
                    //应用切回前台
                    back2App(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
                // Only the drop to 0 marks the app as in the background; stops that leave another
                // activity started change nothing else.
                if(appCount == 0){
                    // 应用退到后台
                    leaveApp(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
    /**
     * Both transitions only flip isRunInBackground.
     */
    private void back2App(Activity activity){
        isRunInBackground = false;

    }
    private void leaveApp(Activity activity){
        isRunInBackground = true;
    }
}
