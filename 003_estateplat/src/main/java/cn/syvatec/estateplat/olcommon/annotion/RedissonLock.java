/*
 * A runtime marker carrying a lock key and a description, both empty by default, and wait and
 * lease times, both zero by default.
 */
package cn.syvatec.estateplat.olcommon.annotion;

import java.lang.annotation.*;

@Target({ElementType.METHOD, ElementType.TYPE, ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface RedissonLock {
    String lockKey() default "";
    String description() default "";
    int waitTime() default 0;
    int leaseTime() default 0;
}
