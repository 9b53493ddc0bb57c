/*
 * ResponseModel wraps a code, a message and a result, with plain accessors. Because code is a
 * primitive int, a fresh instance reads 0 until it is set, and result is untyped, so the reader
 * must cast it.
 */
package cn.syvatec.estateplat.currency.core.model.sbj;

/**
 * The social-security exchange's answer: its code (200 when answered), message and result.
 */
public class ResponseModel {
    private int code;
    private String message;
    private Object result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
