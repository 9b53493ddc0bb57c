package cn.syvatec.estateplat.currency.core.model.hlw.ww;

/**
 * One finding of the checks as the building-table web service answers it: its code (lx), message and flag.
 */
public class CheckResponseResult {
    private String lx;
    private String message;
    private Boolean flag;

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
