/*
 * Carries a response code, a message and a generic payload, with accessors generated by Lombok.
 * Every error factory ends in the two-argument constructor, so error results always have null
 * data.
 */
package cn.syvatec.estateplat.supervise.core.base;

import cn.syvatec.estateplat.supervise.core.enums.ErrorEnum;
import cn.syvatec.estateplat.supervise.core.exception.IError;

import java.io.Serializable;

import lombok.Data;

/**
 * 接口返回结果：code、msg 与数据
 */
@Data
public class ReturnResult<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;

    private String msg;

    private T data;

    public ReturnResult(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Uses the code and message of ErrorEnum.INTERNAL_SERVER_ERROR, through the IError overload.
     */
    public static <T> ReturnResult<T> error() {
        return error(ErrorEnum.INTERNAL_SERVER_ERROR);
    }

    /**
     * Keeps the internal-server-error code but uses msg as the message.
     */
    public static <T> ReturnResult<T> error(String msg) {
        return error(ErrorEnum.INTERNAL_SERVER_ERROR.getCode(), msg);
    }

    public static <T> ReturnResult<T> error(String code, String msg) {
        return new ReturnResult<>(code, msg);
    }

    /**
     * Copies the code and message of any IError, such as a GdcaErrorEnum value.
     */
    public static <T> ReturnResult<T> error(IError iError) {
        return error(iError.getCode(), iError.getMsg());
    }
}
