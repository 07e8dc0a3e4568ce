/*
 * Holds one shared instance that passes objects to MyInstrumentation.register. hackTheDefault
 * finds the process's current ActivityThread by reflection on the framework class and registers
 * it. hackActivity registers a given Activity. If the reflective lookup fails, the stack trace is
 * printed and nothing is registered.
 */
package com.quaviro.androidlibs.activity;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DynamicActivityHacker {
    public static DynamicActivityHacker getInstance() {
        return instance;
    }

    public static DynamicActivityHacker instance = new DynamicActivityHacker();

    public void hackTheDefault() {
        Object thread = null;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getDeclaredMethod("currentActivityThread");
            // currentActivityThread is static, so invoke ignores its first argument, and the Class
            // object is passed only to fill that slot.
            thread = currentActivityThread.invoke(activityThread);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // thread stays null when any of the four exceptions was caught or when the call itself
        // returned null, and register is then never reached.
        if (thread == null) {
            return;
        }

        // Passes the object's runtime class. hackActivity instead passes Activity.class, not the
        // activity's own subclass.
        MyInstrumentation.register(thread, thread.getClass());
    }

    public void hackActivity(Activity activity) {
        MyInstrumentation.register(activity, Activity.class);
    }
}
