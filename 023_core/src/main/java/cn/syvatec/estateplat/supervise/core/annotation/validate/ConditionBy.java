/*
 * Declares a Bean Validation constraint for fields and parameters, kept at runtime and checked by
 * ConditionByValidator. Its attributes name another request parameter as the trigger and list the
 * values the marked field may or may not take.
 */
package cn.syvatec.estateplat.supervise.core.annotation.validate;

import cn.syvatec.estateplat.supervise.core.utils.validator.ConditionByValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * @description 条件校验注解：请求参数 column 满足触发条件时，校验标记的字段
 */
@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = ConditionByValidator.class)
public @interface ConditionBy {

    // message, groups and payload are the three members the Bean Validation specification requires
    // on every constraint annotation.
    String message() default "参数校验不通过";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    /**
     * 触发条件的请求参数名
     */
    String column();

    /**
     * 触发条件类型
     */
    ConditionType columnValueType() default ConditionType.EQUAL;

    /**
     * 触发值（EQUAL 时，column 的值为其中之一才校验）
     */
    String[] columnValue() default {};

    /**
     * 允许的取值
     */
    String[] allowedValues() default {};

    /**
     * 不允许的取值
     */
    String[] unAllowedValues() default {};

    /**
     * 是否校验字段对象本身的属性
     */
    boolean isCheck() default false;

    /**
     * 是否只提示 message，不带校验明细
     */
    boolean ignoreMsgDetail() default false;

    // EQUAL is the default trigger kind; NULL and UNNULL test only whether column has a value.
    enum ConditionType {
        /**
         * column 的值为 columnValue 之一
         */
        EQUAL,
        /**
         * column 为空
         */
        NULL,
        /**
         * column 不为空
         */
        UNNULL
    }
}
