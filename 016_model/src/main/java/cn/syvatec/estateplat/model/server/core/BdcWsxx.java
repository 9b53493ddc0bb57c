/*
 * Maps one row of table bdc_wsxx as a JPA entity keyed by wsxxid, carrying proid, htbh, taxpayer
 * and amount columns plus further String fields. Every field has @Column with no attributes, so
 * each maps to a column of its own name. The numeric fields ybtsjenum and hjje each sit beside a
 * String field, ybtsjechn and hjjedx, that is set separately, and this class never derives one
 * from the other.
 */
package cn.syvatec.estateplat.model.server.core;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="bdc_wsxx")
public class BdcWsxx {
    /**
     * wsxxid is the primary key; BdcWsmx carries a field of the same name.
     */
    @Id
    @Column
    private String wsxxid;

    /**
     * proid and htbh are plain columns with no relation mapping; the same two names appear on
     * BdcSwsbxx.
     */
    @Column
    private String proid;

    @Column
    private String htbh;

    @Column
    private String pzhm;

    @Column
    private String pzzg;

    @Column
    private String swjg;

    @Column
    private String swjggzxx;

    @Column
    private String nsrmc;

    @Column
    private String nsrsfzjhm;

    @Column
    private String djzclxdm;

    /**
     * ybtsjenum is a Double wrapper and may be null; setYbtsjenum does not touch ybtsjechn.
     */
    @Column
    private Double ybtsjenum;

    @Column
    private String ybtsjechn;

    @Column
    private String kpr;

    /**
     * n, y and r are three separate String columns with no format checks.
     */
    @Column
    private String n;

    @Column
    private String y;

    @Column
    private String r;

    @Column
    private String bz;

    @Column
    private String pzzldm;

    @Column
    private String djzclx;

    @Column
    private String dz;

    /**
     * hjje may be null, and hjjedx beside it is stored as given rather than computed from hjje.
     */
    @Column
    private Double hjje;

    @Column
    private String hjjedx;

    public String getPzzldm() {
        return pzzldm;
    }

    public void setPzzldm(String pzzldm) {
        this.pzzldm = pzzldm;
    }

    public String getDjzclx() {
        return djzclx;
    }

    public void setDjzclx(String djzclx) {
        this.djzclx = djzclx;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public Double getHjje() {
        return hjje;
    }

    public void setHjje(Double hjje) {
        this.hjje = hjje;
    }

    public String getHjjedx() {
        return hjjedx;
    }

    public void setHjjedx(String hjjedx) {
        this.hjjedx = hjjedx;
    }

    public String getWsxxid() {
        return wsxxid;
    }

    public void setWsxxid(String wsxxid) {
        this.wsxxid = wsxxid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getPzhm() {
        return pzhm;
    }

    public void setPzhm(String pzhm) {
        this.pzhm = pzhm;
    }

    public String getPzzg() {
        return pzzg;
    }

    public void setPzzg(String pzzg) {
        this.pzzg = pzzg;
    }

    public String getSwjg() {
        return swjg;
    }

    public void setSwjg(String swjg) {
        this.swjg = swjg;
    }

    public String getSwjggzxx() {
        return swjggzxx;
    }

    public void setSwjggzxx(String swjggzxx) {
        this.swjggzxx = swjggzxx;
    }

    public String getNsrmc() {
        return nsrmc;
    }

    public void setNsrmc(String nsrmc) {
        this.nsrmc = nsrmc;
    }

    public String getNsrsfzjhm() {
        return nsrsfzjhm;
    }

    public void setNsrsfzjhm(String nsrsfzjhm) {
        this.nsrsfzjhm = nsrsfzjhm;
    }

    public String getDjzclxdm() {
        return djzclxdm;
    }

    public void setDjzclxdm(String djzclxdm) {
        this.djzclxdm = djzclxdm;
    }

    public Double getYbtsjenum() {
        return ybtsjenum;
    }

    public void setYbtsjenum(Double ybtsjenum) {
        this.ybtsjenum = ybtsjenum;
    }

    public String getYbtsjechn() {
        return ybtsjechn;
    }

    public void setYbtsjechn(String ybtsjechn) {
        this.ybtsjechn = ybtsjechn;
    }

    public String getKpr() {
        return kpr;
    }

    public void setKpr(String kpr) {
        this.kpr = kpr;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
