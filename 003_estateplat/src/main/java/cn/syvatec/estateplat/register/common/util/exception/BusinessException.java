package cn.syvatec.estateplat.register.common.util.exception;

/**
 * A business error with its code and message.
 */
public class BusinessException extends RuntimeException {

    private String code;

    private String msg;

    /** Its callers pass a code alone ("0001", "0056"), which the catchers read by getCode(). */
    public BusinessException(String code) {
        this(code, code);
    }

    public BusinessException(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
