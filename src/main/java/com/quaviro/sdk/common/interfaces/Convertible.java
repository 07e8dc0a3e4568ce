/*
 * Single-method converter that turns a value of type F into type T.
 */
package com.quaviro.sdk.common.interfaces;

public interface Convertible<F,T>{
    T convert(F t);
}
