/*
 * Marks methods for QueryLogAspect, which intercepts methods carrying it and stores name(), empty
 * by default, as the controller field.
 */
package cn.syvatec.estateplat.currency.core.log;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @desc 接口访问日志注解
 */
@Target({
        ElementType.PARAMETER,
        ElementType.METHOD
    })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface QueryLog {

    String name() default "";
}
