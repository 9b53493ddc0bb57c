package cn.syvatec.estateplat.currency.core.model.jy.zj.tsjy;

/**
 * A project pushed to Zhenjiang's transaction system: its id (ywh), acceptance number (slbh) and, when withdrawn, its state (cxzt)
 */
public class Sqxx {
    private String ywh;
    private String slbh;
    private String cxzt;

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getCxzt() {
        return cxzt;
    }

    public void setCxzt(String cxzt) {
        this.cxzt = cxzt;
    }
}
