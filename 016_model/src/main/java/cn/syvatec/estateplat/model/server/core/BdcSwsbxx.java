/*
 * Holds one tax-related row of BDC_SWSBXX keyed by swsbid, carrying htbh and proid beside
 * taxpayer, amount, tax-slip and debit-account fields. It is a plain bean with a getter and setter
 * per field and no logic, so values are stored exactly as callers pass them.
 */
package cn.syvatec.estateplat.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "BDC_SWSBXX")
public class BdcSwsbxx {
    @Id
    private String swsbid;
    private String htbh;
    private String proid;
    private	String	djxh;//登记薄号
    private	String	nsrsbh;//纳税人识别号
    private	String	nsrmc;//纳税人名称
    /**
     * ybtse is a primitive double, so an unset amount reads as 0.0 and cannot be told apart from a
     * real zero amount.
     */
    private	double  ybtse;//应补退税额
    private	String	zrfcsfbz;//转让房产税附表标志
    private	String	dzsphm;//电子税票号码
    private	String	skssjgdm;//税款所属机关代码
    private	String	kkfhm;//扣款方账号
    private	String	kkfhmc;//扣款方名称
    /**
     * jfzt carries no comment or annotation and is held as a plain String like the other fields.
     */
    private	String	jfzt;

    public String getSwsbid() {
        return swsbid;
    }

    public void setSwsbid(String swsbid) {
        this.swsbid = swsbid;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getDjxh() {
        return djxh;
    }

    public void setDjxh(String djxh) {
        this.djxh = djxh;
    }

    public String getNsrsbh() {
        return nsrsbh;
    }

    public void setNsrsbh(String nsrsbh) {
        this.nsrsbh = nsrsbh;
    }

    public double getYbtse() {
        return ybtse;
    }

    public void setYbtse(double ybtse) {
        this.ybtse = ybtse;
    }

    public String getZrfcsfbz() {
        return zrfcsfbz;
    }

    public void setZrfcsfbz(String zrfcsfbz) {
        this.zrfcsfbz = zrfcsfbz;
    }

    public String getDzsphm() {
        return dzsphm;
    }

    public void setDzsphm(String dzsphm) {
        this.dzsphm = dzsphm;
    }

    public String getSkssjgdm() {
        return skssjgdm;
    }

    public void setSkssjgdm(String skssjgdm) {
        this.skssjgdm = skssjgdm;
    }

    /**
     * kkfhm holds the account number, while the matching name lives separately in kkfhmc; setting
     * one never updates the other.
     */
    public String getKkfhm() {
        return kkfhm;
    }

    public void setKkfhm(String kkfhm) {
        this.kkfhm = kkfhm;
    }

    public String getNsrmc() {
        return nsrmc;
    }

    public void setNsrmc(String nsrmc) {
        this.nsrmc = nsrmc;
    }

    public String getKkfhmc() {
        return kkfhmc;
    }

    public void setKkfhmc(String kkfhmc) {
        this.kkfhmc = kkfhmc;
    }

    public String getJfzt() {
        return jfzt;
    }

    public void setJfzt(String jfzt) {
        this.jfzt = jfzt;
    }
}
