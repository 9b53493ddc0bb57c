/*
 * Carries an application's top-level values, eleven strings, and its list of this package's
 * Bdcdyxx units, with no logic of its own; each accessor reads or writes one field directly, and
 * all fields start null.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.initv2;

import java.util.List;

/**
 * The data of an online application as the internet side's second version sends it (创建 v2): the application, laid over gx_ww_sqxm by their names, and its units.
 */
public class HlwData {
    private String xmid;
    /**
     * xmid and sqlx also appear on Dyxx as separate fields; nothing here copies one into the
     * other, so each must be set on its own object.
     */
    private String ywh;
    private String sqlx;
    private String sqslbh;
    private String sfcj;
    private String sqly;
    private String sqrid;
    private String tsbj;
    private String ythywbh;
    private String yybmbm;
    private String bdcdjslbh;
    /**
     * This is the only nested value; getBdcdyxx() hands back the stored list itself, so code
     * walking the units must handle null when none was set and will see any change made through
     * the returned list.
     */
    private List<Bdcdyxx> bdcdyxx;

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getSqslbh() {
        return sqslbh;
    }

    public void setSqslbh(String sqslbh) {
        this.sqslbh = sqslbh;
    }

    public String getSfcj() {
        return sfcj;
    }

    public void setSfcj(String sfcj) {
        this.sfcj = sfcj;
    }

    public String getSqly() {
        return sqly;
    }

    public void setSqly(String sqly) {
        this.sqly = sqly;
    }

    public String getSqrid() {
        return sqrid;
    }

    public void setSqrid(String sqrid) {
        this.sqrid = sqrid;
    }

    public String getTsbj() {
        return tsbj;
    }

    public void setTsbj(String tsbj) {
        this.tsbj = tsbj;
    }

    public String getYthywbh() {
        return ythywbh;
    }

    public void setYthywbh(String ythywbh) {
        this.ythywbh = ythywbh;
    }

    public String getYybmbm() {
        return yybmbm;
    }

    public void setYybmbm(String yybmbm) {
        this.yybmbm = yybmbm;
    }

    public String getBdcdjslbh() {
        return bdcdjslbh;
    }

    public void setBdcdjslbh(String bdcdjslbh) {
        this.bdcdjslbh = bdcdjslbh;
    }

    public List<Bdcdyxx> getBdcdyxx() {
        return bdcdyxx;
    }

    public void setBdcdyxx(List<Bdcdyxx> bdcdyxx) {
        this.bdcdyxx = bdcdyxx;
    }
}
