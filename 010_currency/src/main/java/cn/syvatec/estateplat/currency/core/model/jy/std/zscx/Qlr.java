package cn.syvatec.estateplat.currency.core.model.jy.std.zscx;

/**
 * A holder of a certificate found: name, kind (qlr or ywr), project
 */
public class Qlr {
    private String qlr;
    private String qlrlx;
    private String proid;

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getQlrlx() {
        return qlrlx;
    }

    public void setQlrlx(String qlrlx) {
        this.qlrlx = qlrlx;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }
}
