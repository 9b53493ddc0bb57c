/*
 * Annotation kept at runtime for methods and parameters, carrying a name, a description and a user
 * id, each an empty string by default.
 */
package cn.syvatec.estateplat.chpc.client.log;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SpfLog {
    //包含具体执行的方法名
    String name() default "";

    //描述信息，例如为（XXXX表里的XXX字段添加xxx数据）
    String description() default "";

    //用户
    String userId() default "";
}
