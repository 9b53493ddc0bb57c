package cn.syvatec.estateplat.currency.core.model.yhcx;

/**
 * 银行附件: a file a bank hands in (its number, name and Base64 content).
 */
public class YhFjxx {
    private String bh;
    private String fjmc;
    private String fjbase64;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getFjmc() {
        return fjmc;
    }

    public void setFjmc(String fjmc) {
        this.fjmc = fjmc;
    }

    public String getFjbase64() {
        return fjbase64;
    }

    public void setFjbase64(String fjbase64) {
        this.fjbase64 = fjbase64;
    }
}
