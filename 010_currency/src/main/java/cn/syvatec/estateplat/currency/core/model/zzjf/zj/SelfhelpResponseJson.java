package cn.syvatec.estateplat.currency.core.model.zzjf.zj;

/**
 * The answer to a self-service payment machine: code (1 done, 0 refused), the refusal's message, the payment order (data).
 */
public class SelfhelpResponseJson {
    private String code;
    private String message;
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
