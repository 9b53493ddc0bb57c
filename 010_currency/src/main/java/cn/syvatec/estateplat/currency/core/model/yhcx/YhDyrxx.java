/*
 * Holds one mortgagor as three strings, dyr, dyrzjzl and dyrzjh, set and returned as given.
 * YhCxBdcxx, YhTxData and YhYwXx all list this same type.
 */
package cn.syvatec.estateplat.currency.core.model.yhcx;

/**
 * 抵押人信息: a mortgagor.
 */
public class YhDyrxx {
    private String dyr;
    private String dyrzjzl;
    private String dyrzjh;

    public String getDyr() {
        return dyr;
    }

    public void setDyr(String dyr) {
        this.dyr = dyr;
    }

    public String getDyrzjzl() {
        return dyrzjzl;
    }

    public void setDyrzjzl(String dyrzjzl) {
        this.dyrzjzl = dyrzjzl;
    }

    public String getDyrzjh() {
        return dyrzjh;
    }

    public void setDyrzjh(String dyrzjh) {
        this.dyrzjh = dyrzjh;
    }
}
