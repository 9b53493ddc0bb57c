/*
 * Supplies the token and signature error codes 6001 to 6005 with their messages through the IError
 * interface, in the same code-and-message shape as ErrorEnum. Callers use the constants directly,
 * since there is no lookup by code.
 */
package cn.syvatec.estateplat.supervise.core.enums;

import cn.syvatec.estateplat.supervise.core.exception.IError;

public enum TokenErrorEnum implements IError {
    /**
     * 签名异常
     */
    SIGNATURE_VERIFICATION_ERROR("6001", "无效签名"),
    TOKEN_EXPIRED_ERROR("6002", "token过期"),
    ALGORITHM_MISMATCH_ERROR("6003", "token算法不一致"),
    EMPTY_TOKEN_ERROR("6004", "token信息为空"),
    OTHER_TOKEN_ERROR("6005", "token失效"),
    ;


    /**
     * code
     */
    private String code;

    /**
     * msg
     */
    private String msg;

    /**
     * 私有的构造方法
     */
    TokenErrorEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
