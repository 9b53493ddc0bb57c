/*
 * Carries a business error as an unchecked exception that pairs an IError with a message string.
 * The IError is either passed in directly or built from a raw code and message as an anonymous
 * IError. Lombok @Data generates a getter for each field, and getMessage() overrides Throwable's,
 * so the returned text always comes from the message field.
 */
package cn.syvatec.estateplat.supervise.core.exception;

import lombok.Data;

/**
 * @className: BizException.java
 * @description: 业务异常
 */
@Data
public class BizException extends RuntimeException {

    private IError iError;

    private String message;

    /**
     * Passes nothing to super, so Throwable's own detail message stays null, but the generated
     * getter still returns the given text.
     */
    public BizException(String code, String message) {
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

    public BizException(IError iError) {
        super(iError.getMsg());
        this.iError = iError;
        this.message = iError.getMsg();
    }

    public BizException(IError iError, Throwable cause) {
        super(iError.getMsg(), cause);
        this.iError = iError;
        this.message = iError.getMsg();
    }

    /**
     * The given message replaces the IError label as the text, while getIError() still reports the
     * IError's code.
     */
    public BizException(IError iError, String message) {
        super(message);
        this.iError = iError;
        this.message = message;
    }

    public BizException(IError iError, String message, Throwable cause) {
        super(message, cause);
        this.iError = iError;
        this.message = message;
    }

    /**
     * Builds the same anonymous IError as the two-argument code constructor, and also hands the
     * message and cause to super.
     */
    public BizException(String code, String message, Throwable cause) {
        super(message, cause);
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

}
