package cn.syvatec.estateplat.currency.core.model.hlw.clfcx;

import java.util.List;

/**
 * An existing home's filed contract in the internet side's contract query: the business number (ywh), the contract's filing number (fcbahth) and its parties.
 */
public class ClfData {
    private String ywh;
    private String fcbahth;
    private List<Gxr> gxrxx;

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getFcbahth() {
        return fcbahth;
    }

    public void setFcbahth(String fcbahth) {
        this.fcbahth = fcbahth;
    }

    public List<Gxr> getGxrxx() {
        return gxrxx;
    }

    public void setGxrxx(List<Gxr> gxrxx) {
        this.gxrxx = gxrxx;
    }
}
