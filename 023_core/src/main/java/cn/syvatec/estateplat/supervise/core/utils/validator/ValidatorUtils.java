/*
 * Helpers for Bean Validation. getResult replaces a validator's default violation with a custom
 * message. validateValues checks values against allow and deny lists. getListResult, getListInfo
 * and getOneInfo summarise violation sets collected for each element of a list.
 */
package cn.syvatec.estateplat.supervise.core.utils.validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintValidatorContext;
import javax.validation.ConstraintViolation;

/**
 * 类描述：校验器帮助类
 */
public class ValidatorUtils {

    /**
     * 以 msg 作为校验失败信息，返回 false
     */
    public static boolean getResult(String msg, ConstraintValidatorContext context) {
        // Disabling the default violation first keeps the constraint's own message from being
        // reported alongside msg.
        context.disableDefaultConstraintViolation();
        context.buildConstraintViolationWithTemplate(msg).addConstraintViolation();
        return false;
    }

    /**
     * 校验取值范围，通过返回空串，否则返回不通过的明细；集合逐个元素校验
     */
    public static String validateValues(String[] allowedValues, String[] unAllowedValues, Object value) {
        // A value that is not a Collection, including null, is wrapped as a one-element list; null
        // is then compared as the text "null".
        Collection<?> values = value instanceof Collection ? (Collection<?>) value : Collections.singletonList(value);
        List<String> allowed = allowedValues == null ? new ArrayList<>() : Arrays.asList(allowedValues);
        List<String> unAllowed = unAllowedValues == null ? new ArrayList<>() : Arrays.asList(unAllowedValues);
        for (Object item : values) {
            String itemValue = String.valueOf(item);
            // An empty allow list allows everything. Each element is checked against the allow
            // list before the deny list, and the first failure ends the check. Example: allowed
            // {1,2} and value [1,3] return 取值只能为[1, 2] at element 3.
            if (!allowed.isEmpty() && !allowed.contains(itemValue)) {
                return "取值只能为" + allowed;
            }
            if (unAllowed.contains(itemValue)) {
                return "取值不能为" + unAllowed;
            }
        }
        // An empty string means every element passed.
        return "";
    }

    /**
     * 列表中每个元素都无违反约束时为 true
     */
    public static boolean getListResult(List<Set<ConstraintViolation<Object>>> collect) {
        // An empty list also gives true.
        return collect.stream().allMatch(Set::isEmpty);
    }

    /**
     * 拼接列表各元素的校验信息，如“第1条数据：xx不能为空”
     */
    public static void getListInfo(StringBuffer errorMsg, List<Set<ConstraintViolation<Object>>> collect) {
        for (int i = 0; i < collect.size(); i++) {
            if (!collect.get(i).isEmpty()) {
                // The separator goes before every entry after the first, including the first entry
                // when the buffer passed in already holds text.
                if (errorMsg.length() > 0) {
                    errorMsg.append("；");
                }
                // Numbering starts at one, and elements without violations still count. For
                // example, violations only at index 2 give 第3条数据：.
                errorMsg.append("第").append(i + 1).append("条数据：");
                getOneInfo(errorMsg, collect.get(i));
            }
        }
    }

    /**
     * 拼接单个对象的校验信息
     */
    public static void getOneInfo(StringBuffer errorMsg, Set<ConstraintViolation<Object>> constraintViolations) {
        // Messages are joined in the set's iteration order.
        errorMsg.append(constraintViolations.stream().map(ConstraintViolation::getMessage).collect(Collectors.joining("，")));
    }
}
