/*
 * Static helpers for null-to-text defaults, JSON conversion through fastjson, key upper-casing,
 * and copying maps into a Spring Model. initJsonString is the shared step: getBeanByJsonObj,
 * getBeanListByJsonArray and the stringifying Model copy all pass values through it. As a result,
 * a String is treated as ready JSON text, while anything else is serialized first.
 */
package cn.syvatec.estateplat.bank.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.ui.Model;

/**
 * 银行端公共工具: 空值处理、JSON 与对象的转换、页面模型的填充。
 */
public class PublicUtil {

    private PublicUtil() {
    }

    /**
     * null 为 ""，否则为其文本
     */
    public static String ternaryOperator(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * null 或空白为默认值，否则为其文本
     */
    public static String ternaryOperator(Object value, String defaultValue) {
        // Whitespace-only text counts as empty, so "  " gives defaultValue; non-blank text is
        // returned untrimmed.
        return value == null || StringUtils.isBlank(value.toString()) ? defaultValue : value.toString();
    }

    /**
     * null 为 ""，否则为去掉首尾空白的文本
     */
    public static String formatEmptyValue(Object value) {
        return value == null ? "" : value.toString().trim();
    }

    /**
     * 证号中的中文括号换为英文括号
     */
    public static String convertBracketsToEnglish(Object value) {
        // Only full-width parentheses are replaced; all other characters are kept.
        return value == null ? "" : value.toString().replace("（", "(").replace("）", ")");
    }

    /**
     * 对象(JSON 文本或任意对象)转为 clazz 的对象; null 或空白文本为 null
     */
    public static <T> T getBeanByJsonObj(Object object, Class<T> clazz) {
        String json = initJsonString(object);
        if (StringUtils.isBlank(json)) {
            return null;
        }
        // A String that is not JSON, such as plain abc, makes parseObject throw rather than return
        // null.
        return JSON.parseObject(json, clazz);
    }

    /**
     * 对象(JSON 数组文本或集合)转为 clazz 对象的列表; null 或空白文本为 null
     */
    public static <T> List<T> getBeanListByJsonArray(Object object, Class<T> clazz) {
        String json = initJsonString(object);
        if (StringUtils.isBlank(json)) {
            return null;
        }
        // Text holding a JSON object rather than an array makes parseArray throw.
        return JSON.parseArray(json, clazz);
    }

    /**
     * 文本原样返回，其他对象序列化为 JSON 文本; null 为 ""
     */
    public static String initJsonString(Object object) {
        if (object == null) {
            return "";
        }
        if (object instanceof String) {
            return (String) object;
        }
        return JSON.toJSONString(object);
    }

    public static boolean isJson(String text) {
        try {
            // Parse errors become false; for example, [1] gives false here and true from
            // isJsonArray, and {} gives the reverse.
            return StringUtils.isNotBlank(text) && JSON.parse(text) instanceof JSONObject;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isJsonArray(String text) {
        try {
            return StringUtils.isNotBlank(text) && JSON.parse(text) instanceof JSONArray;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * 对象(或对象列表)的键转为大写: 对象为 Map，列表为 Map 的列表
     */
    public static Object transKeyToUpperObject(Object object) {
        if (object == null) {
            return null;
        }
        // toJSON turns beans and maps into a JSONObject and collections into a JSONArray; other
        // values, such as a String, give an empty map below.
        Object json = JSON.toJSON(object);
        if (json instanceof JSONArray) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Object item : (JSONArray) json) {
                list.add(upperKeys(item));
            }
            return list;
        }
        // Only top-level keys change, and nested maps keep their keys; keys differing only in
        // case, like a and A, collapse into one entry, with one value overwriting the other.
        return upperKeys(json);
    }

    private static Map<String, Object> upperKeys(Object object) {
        // LinkedHashMap keeps the source map's iteration order.
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        if (object instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                result.put(String.valueOf(entry.getKey()).toUpperCase(), entry.getValue());
            }
        }
        return result;
    }

    public static void transferMapToModel(Map<String, Object> map, Model model) {
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                model.addAttribute(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 同 transferMapToModel，值以 JSON 文本放入
     */
    public static void transferMapToModelWithValueStringfy(Map<String, Object> map, Model model) {
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // String values go in unchanged, and null values go in as empty text.
                model.addAttribute(entry.getKey(), initJsonString(entry.getValue()));
            }
        }
    }

    /**
     * 不含汉字
     */
    public static boolean isNotChinese(String text) {
        // Tests for any character in the basic CJK ideograph block, and null counts as not
        // Chinese; for example, abc gives true and a中 gives false.
        return text == null || !text.matches(".*[\\u4e00-\\u9fa5].*");
    }

    /**
     * 以 "/" 分隔的各项中有一项等于 value
     */
    public static boolean containsSplitBySlash(String text, String value) {
        if (text == null || value == null) {
            return false;
        }
        // split drops trailing empty items, so a/b/ matches b but not an empty value, while a//b
        // does match an empty value.
        for (String item : text.split("/")) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Base64 图片写为文件
     */
    public static boolean generateImage(String imageBase64, String path) {
        if (StringUtils.isBlank(imageBase64)) {
            return false;
        }
        String data = imageBase64.contains(",") ? imageBase64.substring(imageBase64.indexOf(',') + 1) : imageBase64;
        // The file is created or truncated before decoding, so bad Base64 returns false but leaves
        // an empty file at path.
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(Base64.getMimeDecoder().decode(data));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
