/*
 * Pairs six-digit success codes with Chinese messages, and offers static lookups from message to
 * code and from code to message.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.exception.enums;

import com.icbc.api.internal.apache.http.annotation.Contract;

@Contract
public enum ApplyCodeEnum {
    APPLY_ZRR_SUCCESS("300201", "自然人查询产权信息成功"),
    APPLY_ZJ_SUCCESS("300301", "中介查询产权信息成功"),
    APPLY_KFS_SUCCESS("300401", "开发商查询产权信息成功"),
    APPLY_BANCK_SUCCESS("300501", "银行查询产权信息成功"),
    APPLY_SFJG_SUCCESS("300601", "司法机关查询产权信息成功");
    private String code;
    private String message;
    ApplyCodeEnum(String code,String message){
        this.code = code;
        this.message = message;
    }
    /**
     * Scans values() in declaration order and returns the code of the first constant whose message
     * equals the argument exactly; an unknown or null message yields null.
     */
    public static String getEnumCodeByMessage(String message){
        for (ApplyCodeEnum codeEnum : values()) {
            if (codeEnum.getMessage().equals(message)) {
                return codeEnum.getCode();
            }
        }
        return null;
    }
    /**
     * For example, "300401" returns the APPLY_KFS_SUCCESS message, while "300400" matches no
     * constant and returns null.
     */
    public static String getEnumMessageByCode(String code){
        for (ApplyCodeEnum codeEnum : values()) {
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
