package cn.syvatec.estateplat.currency.core.model.hlw.clfcx;

/**
 * A party of a filed contract: name, kind (qlr, ywr), kind of ID and ID number.
 */
public class Gxr {
    private String gxrmc;
    private String gxrlx;
    private String gxrsfzjzl;
    private String gxrzjh;

    public String getGxrmc() {
        return gxrmc;
    }

    public void setGxrmc(String gxrmc) {
        this.gxrmc = gxrmc;
    }

    public String getGxrlx() {
        return gxrlx;
    }

    public void setGxrlx(String gxrlx) {
        this.gxrlx = gxrlx;
    }

    public String getGxrsfzjzl() {
        return gxrsfzjzl;
    }

    public void setGxrsfzjzl(String gxrsfzjzl) {
        this.gxrsfzjzl = gxrsfzjzl;
    }

    public String getGxrzjh() {
        return gxrzjh;
    }

    public void setGxrzjh(String gxrzjh) {
        this.gxrzjh = gxrzjh;
    }
}
