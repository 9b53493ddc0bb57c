/*
 * Field-only annotation kept at runtime, so reflection can read a constant's display name and
 * description. Both default to the empty string.
 */
package cn.syvatec.estateplat.bank.utils.cons;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字典显示注解类
 */
@Retention( RetentionPolicy.RUNTIME )
@Target({ ElementType.FIELD })
@Documented
public @interface Details {

    /**
     * @return 字典显示的名称
     */
    String name() default "";

    String desc() default "";

}
