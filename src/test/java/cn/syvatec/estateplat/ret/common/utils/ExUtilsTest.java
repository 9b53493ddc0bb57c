/*
 * Checks how ExUtils turns exceptions into the ret/msg map and into AppException, including the
 * codes chosen by kind and the two message formats.
 */
package cn.syvatec.estateplat.ret.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.web.bind.MissingServletRequestParameterException;

/** The error answer of the controllers (BaseController.fail): the code of the fault and its message. */
class ExUtilsTest {

    @Test
    void anAppExceptionKeepsItsCodeAndTellsItsCause() {
        // An AppException around an SQLException gets code 10, and its message is errorcode:10;
        // followed by the cause's toString.
        Map<String, Object> map = ExUtils.toMap(new AppException(new SQLException("no table")));
        assertEquals(10, map.get("ret"));
        assertEquals("errorcode:10; java.sql.SQLException: no table", map.get("msg"));

        // wrap unwraps the InvocationTargetException and keeps the inner AppException's code 71,
        // with a comma in its message instead of a semicolon.
        AppException wrapped = ExUtils.wrap(new InvocationTargetException(new AppException("缺少参数", 71, null)));
        assertEquals(71, wrapped.getCode());
        assertEquals("errorcode:71, 缺少参数", wrapped.getMessage());
    }

    @Test
    void otherFaultsAreCodedByKind() {
        // Without an AppException the code is chosen by the exception's type: 54 for a missing
        // request parameter, 52 for IllegalArgumentException, 2 for NullPointerException.
        assertEquals(54, ExUtils.toMap(new MissingServletRequestParameterException("htid", "String")).get("ret"));
        assertEquals(52, ExUtils.toMap(new IllegalArgumentException("bad")).get("ret"));
        assertEquals(2, ExUtils.toMap(new NullPointerException()).get("ret"));
    }
}
