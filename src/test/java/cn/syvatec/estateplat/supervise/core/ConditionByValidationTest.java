/*
 * Exercises a Bean Validation rule whose checks depend on the current HTTP request. Each test
 * binds a mock request holding trigger parameters to the thread, validates an Apply bean with a
 * default Validator, and compares the set of violation messages. The bound request is shared
 * thread state, so request() must run before each validation, and unbind() clears it after every
 * test. Two smaller tests check that ValidationUtils raises BizException with the illegal-argument
 * code, and that region codes map to a level name.
 */
package cn.syvatec.estateplat.supervise.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.supervise.core.annotation.validate.ConditionBy;
import cn.syvatec.estateplat.supervise.core.enums.ErrorEnum;
import cn.syvatec.estateplat.supervise.core.enums.xzqh.XzqhjbEnum;
import cn.syvatec.estateplat.supervise.core.exception.BizException;
import cn.syvatec.estateplat.supervise.core.utils.validator.ValidationUtils;
import cn.syvatec.estateplat.supervise.core.utils.xzq.XzqhUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/** 023_core's validation: @ConditionBy checks a field only when the request's trigger parameter says so; region codes translate to levels. */
class ConditionByValidationTest {

    /**
     * One default Validator per test instance, which messages() reuses for every check.
     */
    private final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

    @Data
    @AllArgsConstructor
    public static class Qlr {
        /**
         * Checked only when the outer rule asks for item-by-item validation (isCheck). Its message
         * then comes back prefixed with the item's 1-based position, as the last assertion of
         * triggerDecidesWhetherTheFieldIsChecked expects.
         */
        @NotBlank(message = "权利人名称不能为空")
        private String qlrmc;
    }

    @Data
    public static class Apply {
        /** 权利类型: required when the request's djlx is 100 or 200, and then only 1 or 2 */
        @ConditionBy(column = "djlx", columnValue = {"100", "200"}, allowedValues = {"1", "2"}, message = "权利类型不能为空")
        private String qllx;

        /** 权利人: required and checked item by item when the request carries a ywh */
        @ConditionBy(column = "ywh", columnValueType = ConditionBy.ConditionType.UNNULL, isCheck = true, message = "权利人不能为空")
        private List<Qlr> qlrList;
    }

    /**
     * Arguments are read in pairs, name then value, so an odd count fails on the missing value.
     * Each call replaces the bound attributes, so the latest call wins.
     */
    private static void request(String... nameValues) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        for (int i = 0; i < nameValues.length; i += 2) {
            request.addParameter(nameValues[i], nameValues[i + 1]);
        }
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
    }

    /**
     * Collecting into a Set drops order and duplicate messages, so the assertions compare exact
     * message sets.
     */
    private Set<String> messages(Apply apply) {
        return validator.validate(apply).stream().map(ConstraintViolation::getMessage).collect(Collectors.toSet());
    }

    @AfterEach
    void unbind() {
        // Without this reset, a later test on the same thread would validate against this test's
        // request.
        RequestContextHolder.resetRequestAttributes();
    }

    @Test
    void rejectsABadFieldAndPassesAGoodOne() {
        request("djlx", "100");
        Apply apply = new Apply();
        // With djlx=100 and qllx unset, only the rule's own message is expected. A value outside
        // allowedValues, such as 3, gets that message plus the allowed list, and 1 passes.
        assertEquals(Set.of("权利类型不能为空"), messages(apply));
        apply.setQllx("3");
        assertEquals(Set.of("权利类型不能为空且取值只能为[1, 2]"), messages(apply));
        apply.setQllx("1");
        assertTrue(messages(apply).isEmpty());
    }

    @Test
    void triggerDecidesWhetherTheFieldIsChecked() {
        // 300 is not among columnValue, so qllx is not checked at all.
        request("djlx", "300");
        assertTrue(messages(new Apply()).isEmpty());

        // A bound request without djlx yields a message naming the missing trigger parameter
        // instead of the field's message.
        request();
        assertEquals(Set.of("入参djlx不能为空"), messages(new Apply()));

        // Once ywh is present, the UNNULL rule applies: a null list gives the rule's message.
        // Because isCheck is set, each item is then validated, and the blank second name is
        // reported as item 2.
        request("djlx", "100", "ywh", "YW001");
        Apply apply = new Apply();
        apply.setQllx("2");
        assertEquals(Set.of("权利人不能为空"), messages(apply));
        apply.setQlrList(new ArrayList<>(Arrays.asList(new Qlr("张三"), new Qlr(""))));
        assertEquals(Set.of("第2条数据：权利人名称不能为空"), messages(apply));
    }

    @Test
    void validationUtilsThrowIllegalArgument() {
        // The blank second value " " must be rejected, with the first argument used as the
        // exception message.
        BizException ex = assertThrows(BizException.class, () -> ValidationUtils.isContainEmpty("业务号不能为空", "YW001", " "));
        assertEquals(ErrorEnum.ILLEGAL_ARGUMENT.getCode(), ex.getIError().getCode());
        assertEquals("业务号不能为空", ex.getMessage());
        // A non-blank value must return without throwing.
        ValidationUtils.isEmpty("业务号不能为空", "YW001");
    }

    @Test
    void regionCodeTranslatesToItsLevel() {
        // The three sample codes differ only in their last four digits, which the level look-up
        // must tell apart. Null yields an empty code rather than an exception.
        assertEquals("省", XzqhjbEnum.getMcByDm(XzqhUtil.judgeXzqhjb("440000")));
        assertEquals("市", XzqhjbEnum.getMcByDm(XzqhUtil.judgeXzqhjb("441800")));
        assertEquals("县", XzqhjbEnum.getMcByDm(XzqhUtil.judgeXzqhjb("441823")));
        assertEquals("", XzqhUtil.judgeXzqhjb(null));
    }
}
