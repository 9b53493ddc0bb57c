package cn.syvatec.estateplat.register.common.annotation;

import cn.syvatec.estateplat.register.common.entity.desensitize.SensitiveTypeEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose value is masked for display, by the kind of data it holds.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Desensitized {

    SensitiveTypeEnum type();
}
