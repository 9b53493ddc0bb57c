/*
 * Implements the ConditionBy constraint, which validates the annotated value only when a trigger
 * field from the current HTTP request meets a configured condition. The trigger is read by the
 * name in column, from a request parameter first and then from the JSON body. Once the condition
 * is met, the value must be non-empty and must pass the allowed and unallowed lists through
 * ValidatorUtils. If isCheck is set, it is also bean-validated, element by element for an
 * ArrayList. initialize copies the annotation attributes into fields before isValid runs, and the
 * request lookup depends on Spring's RequestContextHolder holding the current servlet request.
 */
package cn.syvatec.estateplat.supervise.core.utils.validator;

import cn.syvatec.estateplat.supervise.core.annotation.validate.ConditionBy;
import cn.syvatec.estateplat.supervise.core.utils.wrapper.RequestWrapper;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 条件校验器，满足触发条件时再进行其它校验
 */
public class ConditionByValidator implements ConstraintValidator<ConditionBy, Object> {
    private static final Logger log = LoggerFactory.getLogger(ConditionByValidator.class);

    private String column;
    private String[] columnValue;
    private ConditionBy.ConditionType columnValueType;
    private String[] allowedValues;
    private String[] unAllowedValues;
    private boolean isCheck;
    private String message;
    private boolean ignoreMsgDetail;
    /**
     * This field is static, so each initialize call replaces the single validator shared by all
     * instances; validObject uses it for nested checks.
     */
    private static Validator validator;

    /**
     * A body value whose text equals this, ignoring case, is treated as absent.
     */
    private static final String NULL_STR = "null";

    @Override
    public void initialize(ConditionBy constraintAnnotation) {
        log.info("IsAllowByValidator>>>>>>>>>>>>>>>initialize");

        column = constraintAnnotation.column();
        columnValueType = constraintAnnotation.columnValueType();
        columnValue = constraintAnnotation.columnValue();
        allowedValues = constraintAnnotation.allowedValues();
        unAllowedValues = constraintAnnotation.unAllowedValues();
        isCheck = constraintAnnotation.isCheck();
        message = constraintAnnotation.message();
        ignoreMsgDetail = constraintAnnotation.ignoreMsgDetail();

        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        validator = factory.getValidator();
        factory.close();
    }

    @Override
    public boolean isValid(Object value, ConstraintValidatorContext context) {
        //条件找到则校验
        String columnRequestValue = getColumnRequestValue();
        // NULL applies the checks only when the trigger is blank, and UNNULL only when it is
        // non-blank. Any other type needs a non-blank trigger that is in columnValue: with
        // columnValue {"1","2"}, a request value "3" returns true and skips the checks, while "2"
        // continues.
        if (columnValueType == ConditionBy.ConditionType.NULL) {
            if (StringUtils.isNotBlank(columnRequestValue)) {
                return true;
            }
        } else if (columnValueType == ConditionBy.ConditionType.UNNULL) {
            if (StringUtils.isBlank(columnRequestValue)) {
                return true;
            }
        } else {
            if (StringUtils.isBlank(columnRequestValue)) {
                // For value-match conditions, a missing trigger is reported as a violation that
                // names the column, rather than skipping the checks.
                return ValidatorUtils.getResult(StrUtil.format("入参{}不能为空", column), context);
            }

            if (columnValue == null || columnValue.length == 0) {
                return ValidatorUtils.getResult("请填写条件校验触发值columnValue", context);
            }

            if (!Arrays.asList(columnValue).contains(columnRequestValue)) {
                return true;
            }
        }

        // 非空校验
        if (ObjectUtil.isEmpty(value)) {
            // Returning false without building a message leaves the default violation, carrying
            // the annotation's message, in place.
            return false;
        }

        // 允许范围内校验
        boolean b = (unAllowedValues != null && unAllowedValues.length > 0) || (allowedValues != null && allowedValues.length > 0);
        if (b) {
            String validResult = ValidatorUtils.validateValues(allowedValues, unAllowedValues, value);
            if (StringUtils.isNotBlank(validResult)) {
                // Unless ignoreMsgDetail is set, the detail from ValidatorUtils is joined on:
                // message "A" and detail "B" give "A且B".
                String msg = ignoreMsgDetail ? message : (message + "且" + validResult);
                return ValidatorUtils.getResult(msg, context);
            }
        }

        if (isCheck) {
            return validObject(value, context);
        } else {
            return true;
        }
    }

    /**
     * A non-blank request parameter wins. Otherwise the body is read through RequestWrapper,
     * parsed as a JSON object, and the column's value is returned as text. Empty values and "null"
     * text give null. Any exception, such as a body that is not a JSON object, is printed, and the
     * parameter value read before it (null or blank) is returned.
     */
    private String getColumnRequestValue() {
        String paramValue = null;
        try {
            paramValue = getParameter(column);
            if (!StringUtils.isBlank(paramValue)) {
                return paramValue;
            }

            HttpServletRequest httpServletRequest = getRequest();
            //解决流只能流一次的问题
            RequestWrapper requestWrapper = new RequestWrapper(httpServletRequest);
            String body = requestWrapper.getBody();

            // With no body, the blank parameter value is returned, and isValid treats it as blank.
            if (!StringUtils.isNotBlank(body)) {
                return paramValue;
            }

            JSONObject jsonObject = JSONUtil.parseObj(body);
            Object paramValueObject = jsonObject.get(column);
            if (ObjectUtil.isEmpty(paramValueObject)) {
                return null;
            }

            if (NULL_STR.equalsIgnoreCase(paramValueObject + "")) {
                return null;
            } else {
                paramValue = String.valueOf(paramValueObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramValue;
    }

    // 校验数据类
    private boolean validObject(Object o, ConstraintValidatorContext context) {
        StringBuffer errorMsg = new StringBuffer();
        boolean result = true;

        // 判断数据类型
        if (o instanceof ArrayList) {
            // 遍历数据
            List<Set<ConstraintViolation<Object>>> collect = new ArrayList<>();
            for (Object oItem : ((List<?>) o)) {
                Set<ConstraintViolation<Object>> constraintViolations = validator.validate(oItem);
                collect.add(constraintViolations);
            }

            result = ValidatorUtils.getListResult(collect);
            ValidatorUtils.getListInfo(errorMsg, collect);
        } else {
            Set<ConstraintViolation<Object>> constraintViolations = validator.validate(o);
            result = constraintViolations.isEmpty();
            ValidatorUtils.getOneInfo(errorMsg, constraintViolations);
        }

        if (!result) {
            // Disabling the default violation makes the combined nested messages the only report
            // instead of the annotation's message.
            context.disableDefaultConstraintViolation();
            context.buildConstraintViolationWithTemplate(errorMsg.toString()).addConstraintViolation();
        }

        return result;
    }

    public static HttpServletRequest getRequest() {
        return getRequestAttributes().getRequest();
    }

    /**
     * The cast assumes the bound request attributes come from a servlet request.
     */
    public static ServletRequestAttributes getRequestAttributes() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        return (ServletRequestAttributes) attributes;
    }

    /**
     * 获取 request 中参数
     *
     * @param name 参数名
     */
    public static String getParameter(String name) {
        return getRequest().getParameter(name);
    }
}
