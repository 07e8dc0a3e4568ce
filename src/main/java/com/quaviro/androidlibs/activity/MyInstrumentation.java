package com.quaviro.androidlibs.activity;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Instrumentation that creates activities registered in DynamicActivityRegister as their
 * registered class; everything else behaves as the Instrumentation it replaces.
 */
public class MyInstrumentation extends Instrumentation {
    protected Instrumentation mBase;

    public MyInstrumentation(Instrumentation base) throws IllegalAccessException {
        mBase = base;
        // Takes over the replaced instance's state, so calls not overridden here work as before.
        for (Field field : Instrumentation.class.getDeclaredFields()) {
            // Static fields belong to the class and need no copying.
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(this, field.get(base));
            }
        }
    }

    /**
     * Puts a MyInstrumentation in place of the one in target's mInstrumentation field, which
     * declaringClass declares.
     */
    public static void register(Object target, Class<?> declaringClass) {
        // Failures are only printed; when the lookup or construction fails, the target keeps its
        // old instrumentation.
        try {
            Field field = declaringClass.getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            // Wraps whatever is already there, so registering twice chains two wrappers, each
            // delegating to the one below.
            field.set(target, new MyInstrumentation((Instrumentation) field.get(target)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        Class<Activity> registered = DynamicActivityRegister.getInstance().getActivity(className);
        // The name need not exist as a class; the registered class's name is passed on.
        // Unregistered names pass through unchanged.
        return mBase.newActivity(cl, registered == null ? className : registered.getName(), intent);
    }
}
