package cn.syvatec.estateplat.currency.core.model.hlw.fjxx;

/**
 * A file of a project's materials: its id and name in the file store, its address or its content (Base64), as fjbcms says.
 */
public class Fjxx {
    private String fjid;
    private String fjmc;
    private String fjurl;
    private String fjnr;

    public String getFjid() {
        return fjid;
    }

    public void setFjid(String fjid) {
        this.fjid = fjid;
    }

    public String getFjmc() {
        return fjmc;
    }

    public void setFjmc(String fjmc) {
        this.fjmc = fjmc;
    }

    public String getFjurl() {
        return fjurl;
    }

    public void setFjurl(String fjurl) {
        this.fjurl = fjurl;
    }

    public String getFjnr() {
        return fjnr;
    }

    public void setFjnr(String fjnr) {
        this.fjnr = fjnr;
    }
}
