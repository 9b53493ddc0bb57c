/*
 * Runtime annotation on a field that gives the zero-based sheet column the parsers read into that
 * field.
 */
package cn.syvatec.estateplat.supervise.core.utils.excel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 必须要填对应的index，否则无法获取传入数据，name即为字段名称
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ExcelColumn {
    // The default -1 makes the parsers skip the field.
    int index() default -1;

    String name() default "";
}
