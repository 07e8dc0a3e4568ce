package com.quaviro.androidlibs;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reflection calls that log a failure and give null instead of throwing.
 */
public class ReflectionHelper {
    private static final String TAG = "ReflectionHelper";

    /**
     * Finds only public fields, inherited ones included, and passes null as the instance, so the
     * field must be static.
     */
    public static Object getConstantValue(Class<?> clazz, String name) {
        try {
            return clazz.getField(name).get(null);
        } catch (Exception e) {
            Log.e(TAG, "getConstantValue: " + name, e);
            return null;
        }
    }

    public static Object invokeInstanceMethod(Object target, String name, Class<?>[] parameterTypes, Object[] args) {
        try {
            // getMethod sees only public methods of the runtime class and needs the exact
            // parameter types.
            Method method = target.getClass().getMethod(name, parameterTypes);
            return method.invoke(target, args);
        } catch (Exception e) {
            Log.e(TAG, "invokeInstanceMethod: " + name, e);
            return null;
        }
    }
}
