package cn.syvatec.estateplat.currency.core.model.hlw.initv2;

import java.util.List;

/**
 * A material of an online application (附件信息) as the internet side sends it: its name, kind and order (laid over
 * the record gx_ww_sqxx_clxx by their names) and its contents.
 */
public class Fjxx {
    private String clmc;
    private String cllx;
    private Integer xh;
    private List<Clnr> clnr;

    public String getClmc() {
        return clmc;
    }

    public void setClmc(String clmc) {
        this.clmc = clmc;
    }

    public String getCllx() {
        return cllx;
    }

    public void setCllx(String cllx) {
        this.cllx = cllx;
    }

    public Integer getXh() {
        return xh;
    }

    public void setXh(Integer xh) {
        this.xh = xh;
    }

    public List<Clnr> getClnr() {
        return clnr;
    }

    public void setClnr(List<Clnr> clnr) {
        this.clnr = clnr;
    }
}
