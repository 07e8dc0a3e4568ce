/*
 * Empty placeholder result type with a shared default instance.
 */
package com.quaviro.sdklibs.common;

public class AnyResult {
    public static AnyResult defaultValue = new AnyResult();
}
