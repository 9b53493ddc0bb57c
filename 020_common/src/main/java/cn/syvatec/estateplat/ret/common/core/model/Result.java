/*
 * Generic response envelope with mutable code, msg and data; it has no factory methods, so callers
 * set each part themselves.
 */
package cn.syvatec.estateplat.ret.common.core.model;

import java.io.Serializable;

/**
 * 统一返回结果: code (Vars.CODE_SUCCESS / Vars.CODE_ERROR), message and data.
 */
public class Result<T> implements Serializable {
    private static final long serialVersionUID = -4696008537295855861L;

    /**
     * As a boxed Integer, an unset code is null, and == between two Integer codes compares
     * references outside the small cached range.
     */
    private Integer code;

    private String msg;

    private T data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
