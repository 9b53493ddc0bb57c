package cn.syvatec.estateplat.register.common.util;

/**
 * The online service's business error: a code of the interface's answer and, where given, its message.
 */
public class WwException extends RuntimeException {

    private String code;

    private String msg;

    public WwException() {
        super();
    }

    public WwException(String code) {
        super(code);
        this.code = code;
    }

    public WwException(String code, String msg) {
        super(msg == null || msg.isEmpty() ? code : msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
