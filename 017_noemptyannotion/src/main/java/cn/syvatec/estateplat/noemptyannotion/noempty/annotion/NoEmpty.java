package cn.syvatec.estateplat.noemptyannotion.noempty.annotion;

import cn.syvatec.estateplat.noemptyannotion.noempty.aop.NoEmptyValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * desc:     非空自定义注解
 * 自定义约束jsr303的标准注解,并引用自定义约束验证器cn.syvatec.estateplat.noemptyannotion.noempty.aop.NoEmptyValidator
 */
@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = {NoEmptyValidator.class })
public @interface NoEmpty {
    /**
    * 跳过非空验证的配置，格式为 键:值1,值2，键对应excludeMap中的键。
     * 满足以下条件之任一，本字段不需要进行非空校验
     * 例：exclude = {"qydm:320100,320200","regFrom:3"}
     * 当excludeMap中的值不为指定值时，执行非空校验。
    * */
    String[] exclude() default {};

    /**需要满足所有条件，才做非空校验
     * 格式为 路径:值1,值2
     * 路径中的[INDEX]会替换为当前校验字段路径中对应集合的下标
     * 配置方式如：condition = {"departmentList[INDEX].tempDepartment:1"}  当前字段所在部门的tempDepartment为1时，验证字段是否为空
     * */
    String[] condition() default {};

    /**字段解释，如个人或单位等*/
    String fieldExplain() default "";

    /**是否需要抛出非空异常*/
    boolean needThrowException() default true;

    /**消息*/
    String message() default "不能为空";

    /**分组*/
    Class<?>[] groups() default {};

    /**负荷*/
    Class<? extends Payload>[] payload() default {};

}
