/*
 * Empty placeholder parameter type with a shared default instance.
 */
package com.quaviro.sdklibs.common;

public class AnyParams {
    public static AnyParams defaultValue = new AnyParams();
}
