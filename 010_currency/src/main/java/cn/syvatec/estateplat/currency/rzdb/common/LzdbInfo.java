package cn.syvatec.estateplat.currency.rzdb.common;

/**
 * A people-and-ID comparison's result: whether the face matched the card, the card's name and number.
 */
public class LzdbInfo {
    private boolean dbzt;
    private String xm;
    private String sfzh;

    public boolean isDbzt() {
        return dbzt;
    }

    public void setDbzt(boolean dbzt) {
        this.dbzt = dbzt;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }
}
