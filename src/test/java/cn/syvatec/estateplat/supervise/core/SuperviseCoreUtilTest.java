/*
 * Small, independent checks of core utilities: the page builder's default size, text-to-JSON
 * conversion of key=value pairs, schema look-up in an empty directory, equality of access records,
 * and the handler's answer for a binding error. Each test builds its own inputs, and no state is
 * shared.
 */
package cn.syvatec.estateplat.supervise.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.syvatec.estateplat.supervise.core.base.BasePage;
import cn.syvatec.estateplat.supervise.core.base.ReturnResult;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltFwFdcqYz;
import cn.syvatec.estateplat.supervise.core.exception.handler.GlobalExceptionHandler;
import cn.syvatec.estateplat.supervise.core.utils.json.JsonUtil;
import cn.syvatec.estateplat.supervise.core.utils.xsd.XsdUtil;

import com.alibaba.fastjson2.JSONObject;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.BindException;

/** 023_core's paging object, text-to-JSON conversion, schema look-up, access records and binding-error answer. */
class SuperviseCoreUtilTest {

    @Test
    void aBuiltPageHasTenRowsByDefault() {
        // Only pageNum is set, so the page size of 10 must come from the builder's default.
        assertEquals(10, BasePage.builder().pageNum(1).build().getPageSize());
    }

    @Test
    void digitsBeyondAnIntBecomeALong() {
        // 320100123456 exceeds Integer.MAX_VALUE (2147483647), so it must become a Long, while 3
        // stays an Integer and true becomes a Boolean.
        JSONObject json = JsonUtil.convertToJSON("qlrid=320100123456, sl=3, xz=true");
        assertEquals(320100123456L, json.get("qlrid"));
        assertEquals(3, json.get("sl"));
        assertEquals(Boolean.TRUE, json.get("xz"));
    }

    @Test
    void aBusinessTypeWithoutSchemaHasNoSchemaText(@TempDir Path dir) {
        // @TempDir gives an empty directory, so no schema for A01 exists and null is expected.
        assertNull(XsdUtil.getXsdInfo(dir.toString(), "A01"));
    }

    @Test
    void recordsWithOtherShortCertificateNumbersDiffer() {
        // The two records share bdcqzh and differ only in bdcqzhjc, so equality must take that
        // field into account.
        QltFwFdcqYz one = new QltFwFdcqYz();
        one.setBdcqzh("苏(2024)南京市不动产权第0000001号");
        one.setBdcqzhjc("0000001");
        QltFwFdcqYz other = new QltFwFdcqYz();
        other.setBdcqzh("苏(2024)南京市不动产权第0000001号");
        other.setBdcqzhjc("0000002");
        assertNotEquals(one, other);
    }

    @Test
    void aBindingErrorOfTheWholeObjectIsAnIllegalArgument() {
        // reject adds an object-level error not tied to any field, so the handler must use that
        // message; 3002 is the illegal-argument code.
        BindException ex = new BindException(new BeanPropertyBindingResult(new BasePage(), "page"));
        ex.reject("sord", "排序顺序不能为空");
        ReturnResult<String> result = new GlobalExceptionHandler().handleBindException(ex);
        assertEquals("3002", result.getCode());
        assertEquals("排序顺序不能为空", result.getMsg());
    }
}
