/*
 * Declares a runtime field annotation with a required dictName and an optional dictField that
 * defaults to an empty string.
 */
package cn.syvatec.estateplat.supervise.core.annotation.xzq;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description 行政区划
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Xzq {

    String dictName();

    String dictField() default "";
}
