package cn.syvatec.estateplat.supervise.core.utils.message.reflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * File：ywh.java
 * <p/>
 * Description：标识不动产业务号
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ywh {

}
