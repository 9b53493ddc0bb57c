package cn.syvatec.estateplat.olcommon.util;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

/**
 * Conversions of the registry's amounts.
 */
public class TransformUtil {

    private TransformUtil() {
    }

    /** An amount in 万元 as 元 (times 10,000), written plain; blank gives "". */
    public static String jeTransYuan(Object je) {
        String value = je == null ? "" : je.toString().trim();
        if (StringUtils.isBlank(value)) {
            return "";
        }
        return new BigDecimal(value).multiply(BigDecimal.valueOf(10000)).stripTrailingZeros().toPlainString();
    }

    /** An amount in 元 as 万元 (divided by 10,000), written plain; blank gives "". */
    public static String yuanTransJe(Object je) {
        String value = je == null ? "" : je.toString().trim();
        if (StringUtils.isBlank(value)) {
            return "";
        }
        return new BigDecimal(value).divide(BigDecimal.valueOf(10000)).stripTrailingZeros().toPlainString();
    }

    /** The number with two decimals. */
    public static String double2ToStr(double value) {
        return BigDecimal.valueOf(value).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** The number with six decimals. */
    public static String double6ToStr(double value) {
        return BigDecimal.valueOf(value).setScale(6, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** A 15-digit identity card number as its 18-digit form (19 put before the year, the check digit added); others as given. */
    public static String idCardNumOldChangeNew(String idCard) {
        if (idCard == null || !idCard.trim().matches("\\d{15}")) {
            return idCard;
        }
        String id17 = idCard.trim().substring(0, 6) + "19" + idCard.trim().substring(6);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id17.charAt(i) - '0') * weights[i];
        }
        return id17 + checks.charAt(sum % 11);
    }

    /** The JSON (object or array) with the keys of its objects in upper case, at every level; other text as given. */
    public static String transformJsonKeyUpperCase(String json) {
        if (json == null) {
            return null;
        }
        Object parsed;
        try {
            parsed = com.alibaba.fastjson.JSON.parse(json);
        } catch (com.alibaba.fastjson.JSONException e) {
            return json;
        }
        if (!(parsed instanceof java.util.Map) && !(parsed instanceof java.util.List)) {
            return json;
        }
        return com.alibaba.fastjson.JSON.toJSONString(upperKeys(parsed));
    }

    private static Object upperKeys(Object value) {
        if (value instanceof java.util.Map) {
            com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject(true);
            for (java.util.Map.Entry<?, ?> entry : ((java.util.Map<?, ?>) value).entrySet()) {
                result.put(String.valueOf(entry.getKey()).toUpperCase(), upperKeys(entry.getValue()));
            }
            return result;
        }
        if (value instanceof java.util.List) {
            com.alibaba.fastjson.JSONArray result = new com.alibaba.fastjson.JSONArray();
            for (Object item : (java.util.List<?>) value) {
                result.add(upperKeys(item));
            }
            return result;
        }
        return value;
    }

    /** The kind of the unit's fixture (定着物) from its 28-character number: its 20th character (F house, W land, L forest, Q other); "" when it has none. */
    public static String bdcdyhTransQllx(String bdcdyh) {
        if (bdcdyh == null || bdcdyh.trim().length() < 20) {
            return "";
        }
        return bdcdyh.trim().substring(19, 20);
    }
}
