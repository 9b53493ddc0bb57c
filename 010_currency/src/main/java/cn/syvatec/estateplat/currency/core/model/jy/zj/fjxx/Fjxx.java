package cn.syvatec.estateplat.currency.core.model.jy.zj.fjxx;

/**
 * An attachment of a material sent to Zhenjiang's transaction system: its name, type (the file's extension) and content (Base64)
 */
public class Fjxx {
    private String fjmc;
    private String fjlx;
    private String fjnr;

    public String getFjmc() {
        return fjmc;
    }

    public void setFjmc(String fjmc) {
        this.fjmc = fjmc;
    }

    public String getFjlx() {
        return fjlx;
    }

    public void setFjlx(String fjlx) {
        this.fjlx = fjlx;
    }

    public String getFjnr() {
        return fjnr;
    }

    public void setFjnr(String fjnr) {
        this.fjnr = fjnr;
    }
}
