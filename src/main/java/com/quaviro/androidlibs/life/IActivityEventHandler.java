/*
 * Declares the per-Activity events that ActivityLifeManager relays to its listeners: new intents,
 * memory pressure, configuration and focus changes, key and motion input, permission and activity
 * results, and two player notifications. Each method receives the Activity the event came from.
 */
package com.quaviro.androidlibs.life;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;

public interface IActivityEventHandler {
    void onNewIntent(Activity activity, Intent intent);
    void onLowMemory(Activity activity);
    void onTrimMemory(Activity activity, int level);
    void onConfigurationChanged(Activity activity,Configuration newConfig);
    void onWindowFocusChanged(Activity activity,boolean hasFocus);
    /**
     * The boolean methods mirror Activity methods that report whether an event was handled.
     * ActivityLifeManager's forwarder ignores what listeners return here.
     */
    boolean dispatchKeyEvent(Activity activity,KeyEvent event);
    boolean onKeyUp(Activity activity,int keyCode, KeyEvent event);
    boolean onKeyDown(Activity activity,int keyCode, KeyEvent event);
    boolean onTouchEvent(Activity activity,MotionEvent event);
    boolean onGenericMotionEvent(Activity activity,MotionEvent event);
    void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults);

    void onUnityPlayerUnloaded(Activity activity);
    void onUnityPlayerQuitted(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
