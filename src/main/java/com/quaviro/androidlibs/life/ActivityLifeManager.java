/*
 * Fans out Activity lifecycle callbacks and a set of extra activity events to any number of
 * listeners stored under string keys. registerLifecycleCallbacks installs one forwarder on the
 * Application that relays each lifecycle callback to every entry in callbacks.
 * getActivityEventHander returns one lazily built IActivityEventHandler that relays in the same
 * way over activityEventCallbacks, so the host must call its methods wherever those events arise.
 * An exception from one listener is logged, and the loop goes on to the next.
 */
package com.quaviro.androidlibs.life;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quaviro.androidlibs.Callback;

import java.util.Hashtable;

public class ActivityLifeManager {

    protected static String TAG  = "ActivityLifeManager";

    protected static ActivityLifeManager _instance = null;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ActivityLifeManager getInstance(){
        if (_instance == null){
            _instance = new ActivityLifeManager();
        }
        return _instance;
    }

    /**
     * One listener per key: putting an existing key replaces the earlier listener. Hashtable
     * rejects a null key or value with NullPointerException.
     */
    protected  Hashtable<String, Application.ActivityLifecycleCallbacks> callbacks = new Hashtable<>();
    public void putActivityLifeListener(String key,Application.ActivityLifecycleCallbacks callbacks){
        this.callbacks.put(key,callbacks);
    }
    /**
     * Calls action once for each stored listener, in the Hashtable's internal order rather than
     * the order they were added. The key argument passed is always the empty string, not the
     * listener's map key. The try sits inside the loop, so a listener that throws does not stop
     * the ones after it.
     */
    protected  <K,V> void foreachCallbacks(Callback.Two<String, Application.ActivityLifecycleCallbacks> action){
        for (Application.ActivityLifecycleCallbacks value : callbacks.values()) {
            try {
                action.execute("", value);
            }catch (Exception e){
                Log.e(ActivityLifeManager.TAG,"Error:",e);
            }
        }
    }

    /**
     * Each call adds another forwarder to the Application, so calling this twice makes every
     * listener receive each event twice.
     */
    public  void registerLifecycleCallbacks(Application application){
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The forwarder reads the table at every event, so listeners put after
                // registration still receive later callbacks.
                foreachCallbacks((k, cc) -> cc.onActivityCreated(activity, savedInstanceState));
            }

            @Override public void onActivityStarted(Activity activity) {
                foreachCallbacks((k, cc) -> cc.onActivityStarted(activity));
            }

            @Override public void onActivityResumed(Activity activity) {
                foreachCallbacks((k, cc) -> cc.onActivityResumed(activity));
            }

            @Override public void onActivityPaused(Activity activity) {
                foreachCallbacks((k, cc) -> cc.onActivityPaused(activity));
            }

            @Override public void onActivityStopped(Activity activity) {
                foreachCallbacks((k, cc) -> cc.onActivityStopped(activity));
            }

            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                foreachCallbacks((k, cc) -> cc.onActivitySaveInstanceState(activity, outState));
            }

            @Override public void onActivityDestroyed(Activity activity) {
                foreachCallbacks((k, cc) -> cc.onActivityDestroyed(activity));
            }
        });
    }

    /**
     * Separate table for event listeners, with the same rule that a repeated key replaces the
     * earlier entry.
     */
    protected  Hashtable<String, IActivityEventHandler> activityEventCallbacks = new Hashtable<>();
    public void putActivityEventHandler(String key,IActivityEventHandler callbacks){
        this.activityEventCallbacks.put(key,callbacks);
    }
    /**
     * Same loop as foreachCallbacks, over the event listeners: the key passed is the empty string,
     * and each exception is caught and logged.
     */
    protected  <K,V> void foreachEventCallbacks(Callback.Two<String,IActivityEventHandler> action){
        for (IActivityEventHandler handler : activityEventCallbacks.values()) {
            try {
                action.execute("", handler);
            }catch (Exception e){
                Log.e(ActivityLifeManager.TAG,"Error:",e);
            }
        }
    }

    /**
     * Cached forwarder. It stays null until getActivityEventHander is first called.
     */
    protected IActivityEventHandler activityEventHandler = null;
    /**
     * Builds the forwarder once and then returns the same object, so the host can hold it and feed
     * it events from its Activity.
     */
    public IActivityEventHandler getActivityEventHander(){
        if (activityEventHandler == null) {
            activityEventHandler = new IActivityEventHandler() {
                @Override
                public void onUnityPlayerUnloaded(Activity activity) {
                    foreachEventCallbacks((k, cc) -> cc.onUnityPlayerUnloaded(activity));

                }

                @Override
                public void onUnityPlayerQuitted(Activity activity) {
                    foreachEventCallbacks((k, cc) -> cc.onUnityPlayerQuitted(activity));

                }

                @Override
                public void onNewIntent(Activity activity, Intent intent) {
                    foreachEventCallbacks((k, cc) -> cc.onNewIntent(activity, intent));

                }

                @Override
                public void onLowMemory(Activity activity) {
                    foreachEventCallbacks((k, cc) -> cc.onLowMemory(activity));

                }

                @Override
                public void onTrimMemory(Activity activity, int level) {
                    foreachEventCallbacks((k, cc) -> cc.onTrimMemory(activity, level));

                }

                @Override
                public void onConfigurationChanged(Activity activity, Configuration newConfig) {
                    foreachEventCallbacks((k, cc) -> cc.onConfigurationChanged(activity, newConfig));

                }

                @Override
                public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
                    foreachEventCallbacks((k, cc) -> cc.onWindowFocusChanged(activity, hasFocus));

                }

                @Override
                public boolean dispatchKeyEvent(Activity activity, KeyEvent event) {
                    // Listener return values are dropped, and false is always returned. The same
                    // holds for onKeyUp, onKeyDown, onTouchEvent and onGenericMotionEvent below.
                    foreachEventCallbacks((k, cc) -> cc.dispatchKeyEvent(activity, event));
                    return false;
                }

                @Override
                public boolean onKeyUp(Activity activity, int keyCode, KeyEvent event) {
                    foreachEventCallbacks((k, cc) -> cc.onKeyUp(activity, keyCode, event));
                    return false;
                }

                @Override
                public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
                    foreachEventCallbacks((k, cc) -> cc.onKeyDown(activity, keyCode, event));
                    return false;
                }

                @Override
                public boolean onTouchEvent(Activity activity, MotionEvent event) {
                    foreachEventCallbacks((k, cc) -> cc.onTouchEvent(activity, event));
                    return false;
                }

                @Override
                public boolean onGenericMotionEvent(Activity activity, MotionEvent event) {
                    foreachEventCallbacks((k, cc) -> cc.onGenericMotionEvent(activity, event));
                    return false;
                }

                @Override
                public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                    // Every listener receives the same permissions and grantResults array objects.
                    foreachEventCallbacks((k, cc) -> cc.onRequestPermissionsResult(activity, requestCode, permissions, grantResults));

                }

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    foreachEventCallbacks((k, cc) -> cc.onActivityResult(activity, requestCode, resultCode, data));

                }
            };
        }
        return activityEventHandler;
    }


}
