/*
 * Annotation for methods or parameters with three string attributes, all empty by default. Runtime
 * retention lets them be read by reflection while the program runs.
 */
package cn.syvatec.estateplat.employment.subject.log;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CyztLog {
    /**
     * @return 操作名称
     */
    String name() default "";

    /**
     * @return 操作内容
     */
    String description() default "";

    /**
     * @return 操作人ID
     */
    String userId() default "";

}
