package cn.syvatec.estateplat.register.common.util.exception;

/**
 * A business error with its code and message.
 */
public class BusinessException extends RuntimeException {

    private String code;

    private String msg;

    public BusinessException(String msg) {
        super(msg);
        this.msg = msg;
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
