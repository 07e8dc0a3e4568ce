package com.quaviro.isdkplugin.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 无效function注解
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface InvalidMethod
{
    //该方法是否为实现为nullimpl，当unused=true时，该参数才有效
    boolean implemented();

    //该方法是否未被使用,true：未使用，false：被使用了
    boolean unused();
}
