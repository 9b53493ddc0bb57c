/*
 * A fastjson2 writer that serialises any value as a JSON string instead of a number or object,
 * using decimal text for Double and Long.
 */
package cn.syvatec.estateplat.supervise.core.utils.json;

import cn.hutool.core.util.NumberUtil;

import com.alibaba.fastjson2.JSONWriter;
import com.alibaba.fastjson2.writer.ObjectWriter;

import java.lang.reflect.Type;

/**
 * FastJson to String
 */
public class ToStringWriter implements ObjectWriter {
    @Override
    public void writeJSONB(JSONWriter writer, Object object, Object fieldName, Type fieldType, long features) {
        // The binary JSONB path skips the Double and Long handling and writes toString() for
        // everything.
        writer.writeString(object.toString());
    }

    @Override
    public void write(JSONWriter writer, Object object, Object fieldName, Type fieldType, long features) {
        // Double、Long 按十进制原样输出为字符串
        if (object instanceof Double) {
            // toPlainString writes without an exponent, so a Double such as 1.0E10 appears as
            // plain digits.
            writer.writeString(NumberUtil.toBigDecimal((Double) object).toPlainString());
        }else if (object instanceof Long) {
            writer.writeString(NumberUtil.toBigDecimal((Long) object).toString());
        } else {
            writer.writeString(object.toString());
        }
    }
}
