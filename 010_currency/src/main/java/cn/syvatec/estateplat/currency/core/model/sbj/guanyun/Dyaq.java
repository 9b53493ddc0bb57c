package cn.syvatec.estateplat.currency.core.model.sbj.guanyun;

/**
 * 抵押登记 as the social-security exchange's (灌云) mortgage list carries it: the project's number and work item, its clerk, the mortgage kind (code and name), the mortgagees and mortgagors (names joined by commas).
 */
public class Dyaq {
    private String bh;
    private String wiid;
    private String cjr;
    private String dyfs;
    private String dyfsName;
    private String dyqr;
    private String dyr;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getWiid() {
        return wiid;
    }

    public void setWiid(String wiid) {
        this.wiid = wiid;
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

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
