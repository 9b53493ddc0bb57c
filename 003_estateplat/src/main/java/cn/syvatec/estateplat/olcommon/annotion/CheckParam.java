/*
 * Lists keys that must hold values, with their reported names at matching indexes, for the
 * CheckParam aspect.
 */
package cn.syvatec.estateplat.olcommon.annotion;

import java.lang.annotation.*;

@Target({ElementType.METHOD, ElementType.TYPE, ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckParam {
    String[] hasValue() default {};
    String[] keyName() default {};
}
