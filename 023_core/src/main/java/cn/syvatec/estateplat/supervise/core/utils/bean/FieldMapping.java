package cn.syvatec.estateplat.supervise.core.utils.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 标注于字段上，表示将其字段转为目标类的字段
 * </p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FieldMapping {

    /**
     * 目标字段
     *
     * @return 字段名
     */
    String targetField();

}
