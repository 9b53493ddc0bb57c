/*
 * Carries a numeric code and message as an unchecked exception. Every constructor funnels into the
 * two-argument one, taking any missing part from ApiCodeEnum and defaulting the code to ERROR's
 * 9999.
 */
package cn.syvatec.estateplat.common.domain.exception;

import cn.syvatec.estateplat.common.domain.enums.ApiCodeEnum;

/**
 * 异常类
 *
 **/
public class ApiException extends RuntimeException {
    private static final long serialVersionUID = -7052033186554469625L;
    private final Integer code;
    private final String msg;

    public ApiException() {
        this(ApiCodeEnum.ERROR.code(), ApiCodeEnum.ERROR.msg());
    }

    public ApiException(ApiCodeEnum apiCodeEnum) {
        this(apiCodeEnum.code(), apiCodeEnum.msg());
    }

    public ApiException(String msg) {
        this(ApiCodeEnum.ERROR.code(), msg);
    }

    /**
     * Looks the message up from the matching ApiCodeEnum constant, so 1005 gives the
     * keyword-already-exists message.
     */
    public ApiException(Integer code) {
        this(code, ApiCodeEnum.getEnum(code).msg());
    }

    public ApiException(Integer code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
