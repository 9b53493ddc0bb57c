package cn.syvatec.estateplat.currency.core.model.sbj.guanyun;

/**
 * 抵押预告登记 as the social-security exchange's (灌云) list carries it: the mortgage kind (code and name), the mortgagees and mortgagors.
 */
public class Dyygdj {
    private String dyfs;
    private String dyfsName;
    private String dyqr;
    private String dyr;

    public String getDyfs() {
        return dyfs;
    }

    public void setDyfs(String dyfs) {
        this.dyfs = dyfs;
    }

    public String getDyfsName() {
        return dyfsName;
    }

    public void setDyfsName(String dyfsName) {
        this.dyfsName = dyfsName;
    }

    public String getDyqr() {
        return dyqr;
    }

    public void setDyqr(String dyqr) {
        this.dyqr = dyqr;
    }

    public String getDyr() {
        return dyr;
    }

    public void setDyr(String dyr) {
        this.dyr = dyr;
    }
}
