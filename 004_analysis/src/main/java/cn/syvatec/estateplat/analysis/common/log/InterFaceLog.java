/*
 * Marks a method or parameter with an interface name, description and user identifier, all empty
 * by default; runtime retention lets code read them by reflection while the program runs.
 */
package cn.syvatec.estateplat.analysis.common.log;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Interface自定义注解
 */
@Target({ElementType.PARAMETER, ElementType.METHOD})  //可用于参数和方法
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface InterFaceLog {

    public String name() default "";       //标记接口名字

    public String description() default "";  //标记接口描述

    public String userId() default "";       //用户标识


}
