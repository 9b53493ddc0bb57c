package com.icbc.api.internal.apache.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the ICBC API SDK's copy of HttpCore's {@code @Contract} (the SDK is not on an open registry):
 * a documentation mark on a type, which 003_estateplat puts on its code enums; nothing reads it.
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Contract {
}
