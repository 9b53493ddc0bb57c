/*
 * Has the same shape as the business exception but is used for cookie problems. It is an unchecked
 * exception holding an IError and a message, built either from an IError or from a raw code
 * wrapped in an anonymous IError, and Lombok generates the getters.
 */
package cn.syvatec.estateplat.supervise.core.exception;

import lombok.Data;

/**
 * @className: CookieException.java
 * @description: cookie异常
 */
@Data
public class CookieException extends RuntimeException {

    private IError iError;

    private String message;

    /**
     * Unlike the other constructors, this one does not call super with the message; the message
     * field and its generated getter hold the text instead.
     */
    public CookieException(String code, String message) {
        IError iError = new IError() {
            @Override
            public String getCode() {
                return code;
            }

            @Override
            public String getMsg() {
                return message;
            }
        };
        this.iError = iError;
        this.message = message;
    }

    public CookieException(IError iError) {
        super(iError.getMsg());
        this.iError = iError;
        this.message = iError.getMsg();
    }

    public CookieException(IError iError, Throwable cause) {
        super(iError.getMsg(), cause);
        this.iError = iError;
        this.message = iError.getMsg();
    }

    /**
     * The given message takes precedence over the IError label, while the IError still supplies
     * the code.
     */
    public CookieException(IError iError, String message) {
        super(message);
        this.iError = iError;
        this.message = message;
    }

    public CookieException(IError iError, String message, Throwable cause) {
        super(message, cause);
        this.iError = iError;
        this.message = message;
    }
}
