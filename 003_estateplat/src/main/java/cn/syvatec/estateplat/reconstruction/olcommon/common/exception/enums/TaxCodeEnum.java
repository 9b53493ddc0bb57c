/*
 * Pairs tax and payment result codes, 400000 to 400007, with Chinese messages that can be searched
 * in either direction by exact string comparison.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.exception.enums;

import com.icbc.api.internal.apache.http.annotation.Contract;

@Contract
public enum TaxCodeEnum {
    PAY_TAXES_SUCCESS("400000", "税费缴纳已完成"),
    TAX_REQUEST_FAILED("400001", "获取税务信息失败"),
    TAX_REQUEST_WAIT("400002", "等待获取税务信息"),
    SELLER_NO_PAY_TAXES("400003", "卖方未交税"),
    SEND_TAX_FAILED("400004", "推送税务失败"),
    CJ_HQ_SB("400005", "厂家获取失败"),
    YH_PZ_CW("400006", "银行接口配置错误"),
    YH_FH_CW("400007", "银行返回错误");

    private String code;
    private String message;

    TaxCodeEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Returns the code of the first constant whose message equals the argument, or null if none
     * does; a message with any extra text therefore returns null.
     */
    public static String getEnumCodeByMessage(String message) {
        for (TaxCodeEnum codeEnum : values()) {
            if (codeEnum.getMessage().equals(message)) {
                return codeEnum.getCode();
            }
        }
        return null;
    }

    /**
     * For example, "400006" gives the YH_PZ_CW message; because the loop calls getCode().equals, a
     * null argument matches nothing and returns null.
     */
    public static String getEnumMessageByCode(String code) {
        for (TaxCodeEnum codeEnum : values()) {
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
