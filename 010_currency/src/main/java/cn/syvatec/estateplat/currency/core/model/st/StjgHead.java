package cn.syvatec.estateplat.currency.core.model.st;

/**
 * The head of the provincial platform's answers (省厅): its code ("0000" done) and message.
 */
public class StjgHead {
    private String code;
    private String msg;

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
