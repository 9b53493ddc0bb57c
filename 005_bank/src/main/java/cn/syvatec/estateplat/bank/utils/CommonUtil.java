/*
 * Holds one static date-parsing wrapper over the project's DateUtils.
 */
package cn.syvatec.estateplat.bank.utils;

import cn.syvatec.estateplat.utils.DateUtils;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * 银行端通用工具
 */
public class CommonUtil {

    private CommonUtil() {
    }

    /**
     * 日期文本转为日期; 空白或无法识别的文本为 null
     */
    public static Date parse(String text) {
        // The blank check keeps null and whitespace-only text away from DateUtils.parse.
        return StringUtils.isBlank(text) ? null : DateUtils.parse(text);
    }
}
