/*
 * Holds one family-member record for the table xxgx_sjjk_jtcy as a mutable bean, with one getter
 * and one setter for each field. Every field starts as null, and no setter checks or converts its
 * argument, so a getter returns exactly what was last set.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 省级库家庭成员
 */
@Table(name="xxgx_sjjk_jtcy")
public class XxgxSjjkJtcy {

    /**
     * Marks the key that tells rows apart. Nothing in this class generates or validates it, so the
     * caller must fill jtcyid before the row can be identified.
     */
    @Id
    private String jtcyid;//家庭成员id
    private String xm;//姓名
    private String xb;//性别
    private String zjh;//证件号
    private String mz;//民族
    private String gj;//国籍
    private String sg;//身高
    private String hjdz;//户籍地址
    /**
     * csrq, hslbz, jhrq and yxqxqsrq are java.util.Date values, so each also carries a time of
     * day. Code that compares only calendar days must drop that time part first.
     */
    private Date csrq;//出生日期
    private String whcd;//文化程度
    private String yhzgx;//与户主关系
    private String ssxq;//所属小区
    private Date hslbz ;//核实零报酬
    /**
     * Stored as free text. The note says Y/N, but nothing here restricts it to those values, so
     * compare with equals and allow for null or other strings.
     */
    private String hxzlbz;//核心指职标志Y/N
    private String hyzk;//婚姻状况
    private Date jhrq;//结婚日期
    /**
     * nvxm, nvzjh, nzjh and nxm each sit in a separate column. This class does not check them
     * against xm, zjh or against each other.
     */
    private String nvxm;//女姓名
    private String nvzjh;//女证件号
    private String nzjh;//男证件号
    private String nxm;//男姓名
    private String qfjg;//签发机关
    private Date yxqxqsrq;//有效期限起始日期
    private String proid;

    public String getJtcyid() {
        return jtcyid;
    }

    public void setJtcyid(String jtcyid) {
        this.jtcyid = jtcyid;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getZjh() {
        return zjh;
    }

    public void setZjh(String zjh) {
        this.zjh = zjh;
    }

    public String getMz() {
        return mz;
    }

    public void setMz(String mz) {
        this.mz = mz;
    }

    public String getGj() {
        return gj;
    }

    public void setGj(String gj) {
        this.gj = gj;
    }

    public String getSg() {
        return sg;
    }

    public void setSg(String sg) {
        this.sg = sg;
    }

    public String getHjdz() {
        return hjdz;
    }

    public void setHjdz(String hjdz) {
        this.hjdz = hjdz;
    }

    /**
     * Returns the stored Date object itself, not a copy, so changing the returned object also
     * changes this bean.
     */
    public Date getCsrq() {
        return csrq;
    }

    /**
     * Keeps a reference to the caller's Date, so later changes to that object show up through
     * getCsrq.
     */
    public void setCsrq(Date csrq) {
        this.csrq = csrq;
    }

    public String getWhcd() {
        return whcd;
    }

    public void setWhcd(String whcd) {
        this.whcd = whcd;
    }

    public String getYhzgx() {
        return yhzgx;
    }

    public void setYhzgx(String yhzgx) {
        this.yhzgx = yhzgx;
    }

    public String getSsxq() {
        return ssxq;
    }

    public void setSsxq(String ssxq) {
        this.ssxq = ssxq;
    }

    public Date getHslbz() {
        return hslbz;
    }

    public void setHslbz(Date hslbz) {
        this.hslbz = hslbz;
    }

    public String getHxzlbz() {
        return hxzlbz;
    }

    public void setHxzlbz(String hxzlbz) {
        this.hxzlbz = hxzlbz;
    }

    public String getHyzk() {
        return hyzk;
    }

    public void setHyzk(String hyzk) {
        this.hyzk = hyzk;
    }

    public Date getJhrq() {
        return jhrq;
    }

    public void setJhrq(Date jhrq) {
        this.jhrq = jhrq;
    }

    public String getNvxm() {
        return nvxm;
    }

    public void setNvxm(String nvxm) {
        this.nvxm = nvxm;
    }

    public String getNvzjh() {
        return nvzjh;
    }

    public void setNvzjh(String nvzjh) {
        this.nvzjh = nvzjh;
    }

    public String getNzjh() {
        return nzjh;
    }

    public void setNzjh(String nzjh) {
        this.nzjh = nzjh;
    }

    public String getNxm() {
        return nxm;
    }

    public void setNxm(String nxm) {
        this.nxm = nxm;
    }

    public String getQfjg() {
        return qfjg;
    }

    public void setQfjg(String qfjg) {
        this.qfjg = qfjg;
    }

    public Date getYxqxqsrq() {
        return yxqxqsrq;
    }

    public void setYxqxqsrq(Date yxqxqsrq) {
        this.yxqxqsrq = yxqxqsrq;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }
}
