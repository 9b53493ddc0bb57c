package cn.syvatec.estateplat.ret.common.log;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实现功能:面向业务的日志注解
 */
@Target({ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AuditLog {
    /**
     * 操作名称
     */
    String name() default "";

    /**
     * 操作简述
     */
    String description() default "";

    /**
     * 用户ID
     */
    String userId() default "";
}
