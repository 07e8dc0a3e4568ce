package com.quaviro.isdkplugin.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 插件中导出注解
 *
 * 通过在该注解标注的方法，可以通过js层调用到游戏内
 *
 * 如ChannelPluginWrapper中，被该注解标注的method为：导出给js层的method
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD,ElementType.FIELD})
public @interface ExportMark
{
}
