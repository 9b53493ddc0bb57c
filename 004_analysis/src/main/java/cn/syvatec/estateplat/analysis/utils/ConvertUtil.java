/*
 * Static helpers that turn full-width Chinese brackets or commas in a string into their ASCII
 * forms. Each falls back to CommonUtil.ternaryOperator on the original input when no replacement
 * produced a non-blank result.
 */
package cn.syvatec.estateplat.analysis.utils;

import org.apache.commons.lang.StringUtils;

/**
 * 转换工具类
 *
 */
public class ConvertUtil {
    /**
     * 全角括号转换为半角
     *
     * @param str
     * @return
     */
    public static String replaceChToEn(String str) {
        String strTemp = "";
        if (StringUtils.isNotBlank(str)) {
            if (str.contains("（")) {
                strTemp = str.replace("（", "(");
            }
            if (str.contains("）")) {
                strTemp = str.replace("）", ")");
            }
        }
        if (StringUtils.isBlank(strTemp)) {
            // Reached for blank input or when neither bracket occurs; the result then comes from
            // CommonUtil.ternaryOperator(str) rather than from str itself.
            strTemp = CommonUtil.ternaryOperator(str);
        }
        return strTemp;
    }

    /**
     * 全角统一半角
     *
     * @param str
     * @return
     */
    public static String replaceChToEng(String str) {
        String strTemp = "";
        if (StringUtils.isNotBlank(str)) {
            // With both brackets present the two replacements are chained, so "a（b）" becomes
            // "a(b)".
            if (str.contains("（") && str.contains("）")) {
                strTemp = str.replace("（", "(");
                strTemp = strTemp.replace("）", ")");
            } else {
                if (str.contains("（")) {
                    strTemp = str.replace("（", "(");
                }
                if (str.contains("）")) {
                    strTemp = str.replace("）", ")");
                }
            }
        }
        if (StringUtils.isBlank(strTemp)) {
            strTemp = CommonUtil.ternaryOperator(str);
        }
        return strTemp;
    }

    /**
     * 中文逗号统一转换为英文逗号
     * @param str
     * @return
     */
    public static String replaceChToEns(String str){
        String strTemp = "";
        if(StringUtils.isNotBlank(str)){
            if (str.contains("，")) {
                // Example: "1，2，3" becomes "1,2,3"; input without a full-width comma leaves
                // strTemp empty and goes to the fallback below.
                strTemp = str.replace("，", ",");
            }
        }
        if (StringUtils.isBlank(strTemp)) {
            strTemp = CommonUtil.ternaryOperator(str);
        }
        return strTemp;
    }
}
