/*
 * Holds one mortgage entry as four strings, each set and read back unchanged with no checks, all
 * null until set. YhyzhCxDyaqxx extends this class and adds a YhZwrxx, so a field added here also
 * appears there.
 */
package cn.syvatec.estateplat.currency.core.model.yhcx;

/**
 * 银行查询的抵押信息: a mortgage on the unit.
 */
public class YhCxDyaqxx {
    private String bdcqzmh;
    private String dyr;
    private String dyqr;
    private String dyqrzjh;

    public String getBdcqzmh() {
        return bdcqzmh;
    }

    public void setBdcqzmh(String bdcqzmh) {
        this.bdcqzmh = bdcqzmh;
    }

    public String getDyr() {
        return dyr;
    }

    public void setDyr(String dyr) {
        this.dyr = dyr;
    }

    public String getDyqr() {
        return dyqr;
    }

    public void setDyqr(String dyqr) {
        this.dyqr = dyqr;
    }

    public String getDyqrzjh() {
        return dyqrzjh;
    }

    public void setDyqrzjh(String dyqrzjh) {
        this.dyqrzjh = dyqrzjh;
    }
}
