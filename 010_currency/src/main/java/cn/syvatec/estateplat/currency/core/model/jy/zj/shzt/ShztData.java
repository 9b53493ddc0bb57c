package cn.syvatec.estateplat.currency.core.model.jy.zj.shzt;

/**
 * A review result sent by Zhenjiang's transaction system: the project (ywh), the result (通过/不通过) and its opinion
 */
public class ShztData {
    private String ywh;
    private String shzt;
    private String shyj;

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getShyj() {
        return shyj;
    }

    public void setShyj(String shyj) {
        this.shyj = shyj;
    }
}
