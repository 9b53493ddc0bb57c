/*
 * Pairs general result codes with Chinese messages, which static methods look up in either
 * direction by exact string comparison, returning null when nothing matches.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.exception.enums;

import com.icbc.api.internal.apache.http.annotation.Contract;

@Contract
public enum ConditionCodeEnum {
    SUCCESS("0000", "成功"),
    PARAMETER_IS_EMPTY("0001", "参数为空"),
    PARAMETER_IS_ERROR("0004", "参数错误"),
    RUNERROR_ERROR("0005", "系统异常"),
    CHECK_ARGUMENTS_FAILED("0007", "对象转换错误"),
    ITEM_ERRO("0013", "获取字典项为空"),
    /**
     * This code has six digits, unlike the four-digit codes above, so a lookup by "0001" finds
     * PARAMETER_IS_EMPTY and never this constant.
     */
    AVE_FAILED("000001", "数据库操作失败");


    private String code;
    private String message;

    ConditionCodeEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public static String getEnumCodeByMessage(String message) {
        for (ConditionCodeEnum codeEnum : values()) {
            if (codeEnum.getMessage().equals(message)) {
                return codeEnum.getCode();
            }
        }
        return null;
    }

    /**
     * For example, "0005" returns the RUNERROR_ERROR message, which GlobalExceptionHandler uses as
     * its fallback when an exception has no code.
     */
    public static String getEnumMessageByCode(String code) {
        for (ConditionCodeEnum codeEnum : values()) {
            if (codeEnum.getCode().equals(code)) {
                return codeEnum.getMessage();
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
