/*
 * Marks methods whose calls LogAspect logs, giving the operation type, its name and a description
 * that prefixes the answer code.
 */
package cn.syvatec.estateplat.olcommon.annotion;

import java.lang.annotation.*;

@Target({ElementType.METHOD, ElementType.TYPE, ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface Rzgl {
    String czlx() default "";
    String czlxmc() default "";
    String czjkms() default "";
}
