/*
 * Provides two JSON-related helpers: reading a file's contents as a UTF-8 string, and turning a
 * "key=value, key=value" text into a JSONObject with typed values.
 */
package cn.syvatec.estateplat.supervise.core.utils.json;

import cn.syvatec.estateplat.supervise.core.enums.ErrorEnum;
import cn.syvatec.estateplat.supervise.core.exception.BizException;
import cn.hutool.core.io.FileUtil;

import com.alibaba.fastjson2.JSONObject;

import io.micrometer.core.instrument.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

public class JsonUtil {

    /**
     * 获取json文件内容
     *
     * @param path
     * @return
     */
    public static String getJsonStringByPath(String path) {
        String json = null;
        // try-with-resources closes the stream even when reading fails. An IOException becomes a
        // BizException with SERVICE_ERROR's code, the path in the message, and the cause kept.
        try (final InputStream inputStream = FileUtil.getInputStream(path)) {
            json = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new BizException(ErrorEnum.SERVICE_ERROR.getCode(), "读取JSON文件:" + path + ",失败", e);
        }
        return json;
    }

    /**
     * 字符串转为JSON
     *
     * @param input
     * @return
     */
    public static JSONObject convertToJSON(String input) {
        // Input must be non-null. A pair with no "=" or with several "=" signs is skipped, and a
        // repeated key keeps its last value.
        var jsonObject = new JSONObject();

        // 按逗号和空格分割成键值对
        var pairs = input.split(", ");

        for (var pair : pairs) {
            var keyValue = pair.split("=");

            // Example: "a=1, b=true, c=x" gives {"a":1,"b":true,"c":"x"}. Because the split is on
            // ", " exactly, "a=1,b=2" stays one piece, splits into three parts on "=", and is
            // dropped.
            if (keyValue.length == 2) {
                // 去除首尾空格并处理键和值
                var key = keyValue[0].trim();
                var value = keyValue[1].trim();

                if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
                    jsonObject.put(key, Boolean.parseBoolean(value));
                } else if (value.matches("\\d+")) {
                    var number = new BigInteger(value);
                    // The type is picked by bit length. 2147483647 (31 bits) becomes an Integer,
                    // 3000000000 (32 bits) a Long, and anything of 64 or more bits stays a
                    // BigInteger.
                    jsonObject.put(key, number.bitLength() < 32 ? (Object) number.intValue()
                            : number.bitLength() < 64 ? (Object) number.longValue() : number);
                } else {
                    jsonObject.put(key, value);
                }
            }
        }

        return jsonObject;
    }

}
