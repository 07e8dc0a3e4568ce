/*
 * Loads channel plugins by name through reflection and keeps their wrappers in the PluginManager
 * registry under that name. registerLifecycleCallbacks hooks the application so that the main
 * activity sets up PluginHelper. It registers an activity event handler and then posts the loading
 * of every plugin listed in the app info. loadPluginWrapper builds the plugin, runs createAddons
 * and then initAddons, and wraps it. The wrapper is registered only as the last step, so later
 * calls with the same name return that same wrapper. The lookup methods read the registry and
 * never load anything.
 */
package com.quaviro.sdk.pluginloader;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quaviro.androidlibs.life.ActivityLifeManager;
import com.quaviro.androidlibs.life.IActivityEventHandler;
import com.quaviro.isdkplugin.channelplugin.ChannelPlugin;
import com.quaviro.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.quaviro.isdkplugin.common.PluginManager;
import com.quaviro.sdk.common.interfaces.Consumer;
import com.quaviro.sdklibs.utils.AppInfo;
import com.quaviro.sdklibs.utils.PluginHelper;

public class PluginLoader {

    /**
     * Created eagerly; being protected and non-final, a subclass can replace it, while the public
     * constructor still allows separate instances.
     */
    protected static PluginLoader _instance = new PluginLoader();

    public PluginLoader() {
    }

    public static PluginLoader getInstance() {
        return _instance;
    }

    /**
     * Must be called on a thread with a Looper, because new Handler() binds to the calling
     * thread's Looper.
     */
    public void registerLifecycleCallbacks(Application app) {
        System.out.println("------------------ registerLifecycleCallbacks-------------------");
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
                // Only the activity that PluginHelper judges to be the main one triggers
                // initWithMainActivity; all other lifecycle callbacks do nothing.
                if (PluginHelper.isMainActivity(activity)) {
                    PluginHelper.initWithMainActivity(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        // Every hook is a no-op, and the boolean ones return false.
        IActivityEventHandler pluginActivityEventHandler = new IActivityEventHandler() {
            @Override
            public void onNewIntent(Activity activity, Intent intent) {
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            }

            @Override
            public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
                return false;
            }

            @Override
            public boolean onKeyUp(Activity activity, int keyCode, KeyEvent event) {
                return false;
            }

            @Override
            public void onLowMemory(Activity activity) {
            }

            @Override
            public boolean onTouchEvent(Activity activity, MotionEvent event) {
                return false;
            }

            @Override
            public void onConfigurationChanged(Activity activity, Configuration newConfig) {
            }

            @Override
            public void onTrimMemory(Activity activity, int level) {
            }

            @Override
            public boolean dispatchKeyEvent(Activity activity, KeyEvent event) {
                return false;
            }

            @Override
            public boolean onGenericMotionEvent(Activity activity, MotionEvent event) {
                return false;
            }

            @Override
            public void onUnityPlayerQuitted(Activity activity) {
            }

            @Override
            public void onUnityPlayerUnloaded(Activity activity) {
            }

            @Override
            public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
            }

            @Override
            public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            }
        };
        // Registered under the fixed key "PluginManager"; the same key registered again goes to
        // ActivityLifeManager to resolve.
        ActivityLifeManager.getInstance().putActivityEventHandler("PluginManager", pluginActivityEventHandler);

        // A delay of 0 still defers the loop to a later pass of the Looper, so loading happens
        // after this method and its caller return.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Loads the channel plugins that app_info.json names; the empty key keeps their
                // init result from the engine.
                for (AppInfo.SDKConfig config : PluginHelper.getAppInfo().sdkConfigs) {
                    loadPluginWrapper(config.name).init("", "");
                }
            }
        }, 0);
    }

    /**
     * Visits only plugins already registered in PluginManager, in the order of its collection.
     */
    public void foreachPlugins(Consumer<ChannelPlugin> callback) {
        for (ChannelPluginWrapper wrapper : PluginManager.getInstance().getPluginWrapperCollection()) {
            callback.accept(wrapper.getPlugin());
        }
    }

    /**
     * Expects the class com.quaviro.sdk.plugins.<pluginName>.MyChannelPlugin with a public
     * no-argument constructor.
     */
    protected ChannelPlugin dynamicLoadPluginByName(String pluginName) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        // A class that does not extend ChannelPlugin fails the cast with ClassCastException, which
        // loadPluginWrapper catches along with the rest.
        Class pluginClass = Class.forName("com.quaviro.sdk.plugins." + pluginName + ".MyChannelPlugin");
        ChannelPlugin instance = (ChannelPlugin) pluginClass.newInstance();
        return instance;
    }

    /**
     * An optional plugin-specific wrapper class is tried first; whenever this method returns, the
     * wrapper is non-null.
     */
    protected ChannelPluginWrapper dynamicLoadPluginWrapperByName(String pluginName) {
        ChannelPluginWrapper pluginWrapper = null;
        try {
            String className = "com.quaviro.sdk.plugins." + pluginName + ".MyChannelPluginWrapper";
            pluginWrapper = (ChannelPluginWrapper) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            // no plugin-specific wrapper; the default one is used below
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // Reached after any of the caught failures, and also when the class exists but cannot be
        // instantiated.
        if (pluginWrapper == null) {
            pluginWrapper = new ChannelPluginWrapper();
        }
        return pluginWrapper;
    }

    public ChannelPlugin loadPlugin(String pluginName) {
        ChannelPluginWrapper pluginWrapper = loadPluginWrapper(pluginName);
        if (pluginWrapper != null) {
            return pluginWrapper.getPlugin();
        }
        return null;
    }

    /**
     * Returns the registered wrapper when one exists. Otherwise it loads, wraps and registers a
     * new one, or returns null if any step throws.
     */
    public ChannelPluginWrapper loadPluginWrapper(String pluginName) {
        if (PluginManager.getInstance().exist(pluginName)) {
            return PluginManager.getInstance().getPluginWrapper(pluginName);
        }
        ChannelPlugin plugin = null;
        ChannelPluginWrapper wrapper = null;
        try {
            // The plugin's addons are created and then initialized before a wrapper exists, so the
            // wrapper always receives a plugin whose addons have gone through both steps.
            plugin = this.dynamicLoadPluginByName(pluginName);
            plugin.createAddons();
            plugin.initAddons();
            wrapper = dynamicLoadPluginWrapperByName(pluginName);
            wrapper.setPlugin(plugin);
            // Registering last means a failure in an earlier step leaves nothing registered, and
            // the next call tries again from scratch.
            PluginManager.getInstance().registerPluginWrapper(pluginName, wrapper);
        } catch (Exception e) {
            e.printStackTrace();
            wrapper = null;
        }
        return wrapper;
    }

    /**
     * Pure registry lookup; it never triggers loading.
     */
    public ChannelPluginWrapper getPluginWrapper(String pluginName) {
        return PluginManager.getInstance().getPluginWrapper(pluginName);
    }

    /**
     * Returns null when no plugin of that name has been registered.
     */
    public ChannelPlugin getPlugin(String pluginName) {
        ChannelPluginWrapper wrapper = getPluginWrapper(pluginName);
        if (wrapper == null)
            return null;
        return wrapper.getPlugin();
    }

}
