/*
 * Marks a method with a rate limit given as permits allowed per second and a timeout; because it
 * is retained at runtime, it can be read from the method by reflection.
 */
package cn.syvatec.estateplat.olcommon.annotion;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CustomRateLimiter {

    //放行量
    double permitsPerSecond();

    //超时时间
    long timeout();
}
