/*
 * Holds one financial-licence lookup result for the table xxgx_ybj_jrxk as a mutable bean. Each
 * field has a plain getter and setter. All fields start as null, and jrxkid is the key.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The table name is the only mapping given. Columns follow the field names because no field has
 * its own annotation.
 */
@Table(name = "xxgx_ybj_jrxk")
public class XxgxYbjJrxk {

    @Id
    private String jrxkid;
    /**
     * Free text with no allowed values defined in this class, so compare it with equals and handle
     * null.
     */
    private String cxlx;
    private String jgbm;//机构编码
    private String jgdz;//机构地址
    private String lsh;//流水号:
    private String ywmc;//业务名称:
    private String jgqc;//机构全称
    /**
     * A licence number kept as a string, so any letters and leading zeros survive unchanged.
     */
    private String jrxkzid;//金融许可证号
    private String jgjgmc;//机构监管部门名称
    /**
     * dyrq and slrq are java.util.Date values that can hold a time of day. Their getters return
     * the same stored object, so changing the result changes this bean.
     */
    private Date dyrq;//打印日期
    private String jyfw;//经营范围
    private Date slrq;//受理日期:
    private String jgjc;//机构简称:
    private String proid;
    /**
     * Has no note and carries no rule of its own. It is declared last, but its getter and setter
     * appear first.
     */
    private Date cxsj;

    /**
     * Returns the stored Date itself. Any change to the result shows up in this bean.
     */
    public Date getCxsj() {
        return cxsj;
    }

    public void setCxsj(Date cxsj) {
        this.cxsj = cxsj;
    }

    public String getJrxkid() {
        return jrxkid;
    }

    public void setJrxkid(String jrxkid) {
        this.jrxkid = jrxkid;
    }

    public String getCxlx() {
        return cxlx;
    }

    public void setCxlx(String cxlx) {
        this.cxlx = cxlx;
    }

    public String getJgbm() {
        return jgbm;
    }

    public void setJgbm(String jgbm) {
        this.jgbm = jgbm;
    }

    public String getJgdz() {
        return jgdz;
    }

    public void setJgdz(String jgdz) {
        this.jgdz = jgdz;
    }

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public String getYwmc() {
        return ywmc;
    }

    public void setYwmc(String ywmc) {
        this.ywmc = ywmc;
    }

    public String getJgqc() {
        return jgqc;
    }

    public void setJgqc(String jgqc) {
        this.jgqc = jgqc;
    }

    public String getJrxkzid() {
        return jrxkzid;
    }

    public void setJrxkzid(String jrxkzid) {
        this.jrxkzid = jrxkzid;
    }

    public String getJgjgmc() {
        return jgjgmc;
    }

    public void setJgjgmc(String jgjgmc) {
        this.jgjgmc = jgjgmc;
    }

    public Date getDyrq() {
        return dyrq;
    }

    public void setDyrq(Date dyrq) {
        this.dyrq = dyrq;
    }

    public String getJyfw() {
        return jyfw;
    }

    public void setJyfw(String jyfw) {
        this.jyfw = jyfw;
    }

    public Date getSlrq() {
        return slrq;
    }

    public void setSlrq(Date slrq) {
        this.slrq = slrq;
    }

    public String getJgjc() {
        return jgjc;
    }

    public void setJgjc(String jgjc) {
        this.jgjc = jgjc;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }
}
