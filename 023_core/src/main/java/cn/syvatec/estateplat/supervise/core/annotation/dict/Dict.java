/*
 * Declares a runtime field annotation with a required dictionary name and optional field and level
 * strings, both defaulting to empty.
 */
package cn.syvatec.estateplat.supervise.core.annotation.dict;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Dict {

    String dictName();

    String dictField() default "";

    String dictLevel() default "";

}
