/*
 * Single-method callback taking one value; PluginLoader.foreachPlugins passes each plugin through
 * it.
 */
package com.quaviro.sdk.common.interfaces;

public interface Consumer<T>{
    void accept(T arg);
}
