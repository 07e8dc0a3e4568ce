/*
 * Keeps one shared map from a name string to an Activity subclass. registerActivity fills it and
 * getActivity reads it.
 */
package com.quaviro.androidlibs.activity;

import android.app.Activity;

import java.util.HashMap;

public class DynamicActivityRegister {

    public static DynamicActivityRegister getInstance() {
        return instance;
    }


    public static DynamicActivityRegister instance = new DynamicActivityRegister();

    HashMap<String,Class<?>> activityMap = new HashMap<String, Class<?>>();

    /**
     * Registering the same name again replaces the class stored earlier.
     */
    public <T extends Activity> void registerActivity(String fullname, Class<T> clazz)
    {
        activityMap.put(fullname,clazz);
    }

    /**
     * Returns null for a name never registered. The cast is unchecked because the map holds
     * Class<?>.
     */
    public Class<Activity> getActivity(String name) {
        if (activityMap.containsKey(name)) {
            return (Class<Activity>)activityMap.get(name);
        }
        return  null;
    }
}
